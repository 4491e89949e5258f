/*
 * Checks getUserResult on TimeToUserRegistrationsResponse objects built directly, with their
 * TimeToPersonRegistrations parsed from small JSON strings by Gson. The cases pin the order of the
 * rules: a non-empty registration list wins over a 404, an empty list with 200 and no data with
 * 204 or 404 give ERROR_NOT_APP_USER, and code 0 gives ERROR_DEFAULT.
 */
package com.galvimex.andmaraphon.api.timeto.response;

import static com.galvimex.andmaraphon.api.timeto.response.TimeToUserRegistrationsResponseKt.getUserResult;
import static org.junit.Assert.assertEquals;

import com.galvimex.andmaraphon.bo.user.TimeToPersonRegistrations;
import com.galvimex.andmaraphon.bo.user.UserResult;
import com.google.gson.Gson;


import org.junit.Test;

public class TimeToUserRegistrationsResponseTest {

    /**
     * Gson fills only the fields the JSON names, so each case sets just the registration list.
     */
    private static TimeToPersonRegistrations person(String json) {
        return new Gson().fromJson(json, TimeToPersonRegistrations.class);
    }

    @Test
    public void registrationsDecideBeforeTheStatusCode() {
        TimeToPersonRegistrations registered = person("{\"registrationInfoList\":[{\"bibNumber\":\"42\"}]}");
        assertEquals(UserResult.SUCCESS, getUserResult(new TimeToUserRegistrationsResponse(registered, 404)));
        TimeToPersonRegistrations none = person("{\"registrationInfoList\":[]}");
        assertEquals(UserResult.ERROR_NOT_APP_USER, getUserResult(new TimeToUserRegistrationsResponse(none, 200)));
    }

    @Test
    public void noContentOrNotFoundMeansNotAnAppUserAndOtherCodesFail() {
        assertEquals(UserResult.ERROR_NOT_APP_USER, getUserResult(new TimeToUserRegistrationsResponse(null, 204)));
        assertEquals(UserResult.ERROR_NOT_APP_USER, getUserResult(new TimeToUserRegistrationsResponse(null, 404)));
        assertEquals(UserResult.ERROR_DEFAULT, getUserResult(new TimeToUserRegistrationsResponse(new TimeToPersonRegistrations(), 0)));
    }
}
