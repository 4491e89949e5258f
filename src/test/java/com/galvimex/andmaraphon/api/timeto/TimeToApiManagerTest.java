/*
 * Runs TimeToApiManager.getPersonRegistrations against a StandInServer whose routes come from
 * TimeToModule, plus one extra route that answers 500. Each test seeds people and registrations
 * through timeTo, blocks on the manager's result with blockingGet, and checks the status code, the
 * registrations returned and the UserResult that getUserResult derives. A known person with no
 * registration and an unknown person both come back as responses carrying their status code, while
 * the 500 reply comes back as an HttpException.
 */
package com.galvimex.andmaraphon.api.timeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvimex.andmaraphon.api.timeto.response.TimeToUserRegistrationsResponse;
import com.galvimex.andmaraphon.bo.user.UserResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import standin.StandInServer;
import standin.TimeToModule;

import static com.galvimex.andmaraphon.api.timeto.response.TimeToUserRegistrationsResponseKt.getUserResult;

@RunWith(RobolectricTestRunner.class)
public class TimeToApiManagerTest {

    private StandInServer server;
    private TimeToModule timeTo;
    private TimeToApiManager manager;

    @Before
    public void start() throws Exception {
        // The server is built fresh for each test, and all its routes are added before start so
        // they are in place before the manager sends any request.
        server = new StandInServer();
        // a person whose lookup fails on the server side
        server.route("GET", "/timeto/persons/broken/registrations", r -> StandInServer.Response.json(500, "{}"));
        timeTo = TimeToModule.register(server);
        server.start();
        // The manager is built after the server has started, from the Robolectric application
        // context.
        manager = new TimeToApiManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void registrationsOfTheSignedInPersonForTheEvent() {
        timeTo.addPerson("eid-1", "Ann", "Doe");
        // Only the registration for the requested event id is expected back, so the second one,
        // for another event, must not appear and the list holds exactly one entry.
        timeTo.register("eid-1", "event-2021", "1234", "10-12h");
        timeTo.register("eid-1", "event-2019", "77", "other");

        TimeToUserRegistrationsResponse response = manager.getPersonRegistrations("eid-1", "event-2021").blockingGet();

        assertEquals(200, response.getStatusCode());
        assertEquals(1, response.getData().getRegistrations().size());
        assertEquals("1234", response.getData().getRegistrations().get(0).getBib());
        assertEquals(UserResult.SUCCESS, getUserResult(response));
    }

    @Test
    public void noRegistrationOrUnknownPersonAreAnswersNotErrors() {
        timeTo.addPerson("eid-2", "Bob", "Roe");
        TimeToUserRegistrationsResponse none = manager.getPersonRegistrations("eid-2", "event-2021").blockingGet();
        assertEquals(204, none.getStatusCode());
        assertNull(none.getData());
        TimeToUserRegistrationsResponse unknown = manager.getPersonRegistrations("eid-x", "event-2021").blockingGet();
        assertEquals(404, unknown.getStatusCode());
        assertEquals(UserResult.ERROR_NOT_APP_USER, getUserResult(unknown));
    }

    @Test
    public void serverFailureIsAnError() {
        // blockingGet may throw the HttpException itself or wrap it in a RuntimeException, so both
        // are accepted; the AssertionError is an Error and passes through both catch blocks.
        try {
            manager.getPersonRegistrations("broken", "event-2021").blockingGet();
            throw new AssertionError("expected an HttpException");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof HttpException);
        }
    }
}
