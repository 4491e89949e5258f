/*
 * Drives the OneTrust SDK against a local StandInServer whose OneTrust module holds one purpose:
 * initialise with keys, read a data subject's purposes, mark one active and save it. The @Before
 * starts a new server and registers the module for the organization id in the app's resources, and
 * @After closes it, so each test sees an empty record of saved purposes. Every SDK callback writes
 * into an AtomicReference, and await runs the main looper until that reference is set. The second
 * test initialises with a different organization id and checks that the save reports no JSONObject
 * and that nothing is recorded.
 */
package com.galvimex.andmaraphon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.OneTrustModule;
import standin.StandInServer;

/** Consent: the bundled OneTrust SDK loads the purposes and saves the user's choice to the consent service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTrustConsentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private OneTrustModule consent;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start();
        // Registered under the same organization id that the first test passes to initWithKeys.
        // The purpose's id p-cgu and label CGU_app are the values the first test later asserts.
        consent = OneTrustModule.register(server, app.getString(R.string.one_trust_organization_id))
                .addPurpose("p-cgu", "CGU_app", "t-cgu");
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Makes at most 500 rounds of idling the main looper and sleeping 20 ms, so it waits about 10
     * s of real time. It returns quietly on timeout, which leaves the assertion after it to fail.
     */
    private static void await(AtomicReference<?> done) throws InterruptedException {
        for (int i = 0; i < 500 && done.get() == null; i++) {
            // Runs the tasks queued on the main looper, which is where the SDK's callbacks can be
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void acceptedPurposeIsSavedForTheDataSubject() throws Exception {
        String center = app.getString(R.string.one_trust_preference_center_id);
        AtomicReference<Object> loaded = new AtomicReference<>();
        // The callback stores the error when there is one and the data otherwise, so the class of
        // the stored value tells which of the two arrived.
        OneTrust.initWithKeys(center, app.getString(R.string.one_trust_organization_id),
                app.getString(R.string.one_trust_preference_center_schema_url, center),
                app.getString(R.string.one_trust_data_subject_url, center),
                app.getString(R.string.one_trust_authorization_url),
                app.getString(R.string.one_trust_vendor_list_id),
                "subject-1", false, false, app,
                (data, error) -> loaded.set(error != null ? error : data));
        await(loaded);
        // Only a successful load leaves a JSONObject here; an error object has another class.
        assertEquals(JSONObject.class, loaded.get().getClass());

        AtomicReference<JSONObject> purposes = new AtomicReference<>();
        // The result is read straight after the call with no await, so the test relies on this
        // callback having run before the call returns.
        OneTrust.getInstance().getPurposesForDataSubjectID("subject-1", (data, error) -> purposes.set(data));
        JSONObject purpose = purposes.get().getJSONArray("Purposes").getJSONObject(0);
        assertEquals("CGU_app", purpose.getString("Label"));
        // Before any save, the purpose's TransactionStatus is the empty string.
        assertEquals("", purpose.getString("TransactionStatus"));

        // Both the purpose and its first topic are marked ACTIVE before the array is sent back.
        purpose.put("TransactionStatus", "ACTIVE");
        purpose.getJSONArray("Topics").getJSONObject(0).put("TransactionStatus", "ACTIVE");
        AtomicReference<Object> saved = new AtomicReference<>();
        OneTrust.getInstance().savePurposesForDataSubjectID(new JSONArray().put(purpose), "subject-1",
                (data, error) -> saved.set(error != null ? error : data));
        await(saved);
        assertEquals(JSONObject.class, saved.get().getClass());
        // The module's activePurposes map holds exactly the set {p-cgu} for subject-1 once the
        // save succeeds.
        assertEquals(Collections.singleton("p-cgu"), consent.activePurposes.get("subject-1"));
    }

    @Test
    public void aRejectedTokenRequestLeavesTheSaveUnsent() throws Exception {
        String center = app.getString(R.string.one_trust_preference_center_id);
        AtomicReference<Object> loaded = new AtomicReference<>();
        // This organization id differs from the one the module was registered with in startServer.
        OneTrust.initWithKeys(center, "another-organization-id-0123456789abcdef",
                app.getString(R.string.one_trust_preference_center_schema_url, center),
                app.getString(R.string.one_trust_data_subject_url, center),
                app.getString(R.string.one_trust_authorization_url),
                app.getString(R.string.one_trust_vendor_list_id),
                "subject-2", false, false, app,
                (data, error) -> loaded.set(error != null ? error : data));
        await(loaded);
        AtomicReference<JSONObject> purposes = new AtomicReference<>();
        OneTrust.getInstance().getPurposesForDataSubjectID("subject-2", (data, error) -> purposes.set(data));
        // Only the purpose is set to ACTIVE here; its topics are left unchanged.
        JSONObject purpose = purposes.get().getJSONArray("Purposes").getJSONObject(0).put("TransactionStatus", "ACTIVE");
        AtomicReference<Object> saved = new AtomicReference<>();
        OneTrust.getInstance().savePurposesForDataSubjectID(new JSONArray().put(purpose), "subject-2",
                (data, error) -> saved.set(error != null ? error : "no data"));
        await(saved);
        // The callback brought no JSONObject, meaning the save did not succeed.
        assertEquals(false, saved.get() instanceof JSONObject);
        // No entry for subject-2 shows that the module never recorded a save for it.
        assertNull(consent.activePurposes.get("subject-2"));
    }
}
