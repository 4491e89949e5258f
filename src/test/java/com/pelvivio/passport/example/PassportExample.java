package com.pelvivio.passport.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.galvimex.andmaraphon.StandIn;
import com.pelvivio.passport.R;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.event.PassportEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sign-in SDK example (README): starts the stand-in server, opens PassportHostActivity (in a plain
 * Application: the app's own start-up stays out) on the sign-in screen, goes to join and makes an
 * account there on the passport stand-in (the SDK then signs in with it), then to forgot password for
 * that account. Prints each screen (visible texts) and the session that came back, and saves a
 * screenshot of the sign-in screen as target/passport-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PassportExample {

    private static final String EMAIL = "grace@example.com";

    @Rule
    public StandIn standIn = new StandIn();

    private PassportHostActivity host;

    @Test
    public void start() throws Exception {
        host = Robolectric.buildActivity(PassportHostActivity.class).setup().get();
        print("Sign-in");
        StandIn.screenshot(host.getWindow().getDecorView(), "target/passport-example.png");

        tap(R.id.join_txtview);
        print("Join");
        type(R.id.firstname_edtxt, "Grace");
        type(R.id.lastname_editxt, "Hopper");
        type(R.id.email_editxt_signup, EMAIL);
        type(R.id.pwd_editxt_signup, "cobol1959");
        type(R.id.confirm_pwd_editxt, "cobol1959");
        type(R.id.dob_editxt, "12/09/1986");
        tap(R.id.signup_button);
        PassportSession session = ((PassportEvent.SessionEvent) await(PassportEvent.Type.SignIn)).getSession();
        System.out.println("Session: " + session.getMobileUser().getFirstName() + " " + session.getMobileUser().getLastName() + " <"
                + session.getMobileUser().getEmail() + ">, access token " + session.getAccessToken() + ", eid " + session.getActiveEid());

        tap(R.id.fgtpwd_txtvw);
        print("Forgot password");
        type(R.id.fgetpwd_email_edtxt, EMAIL);
        tap(R.id.resetPwd_button);
        await(PassportEvent.Type.ForgotPassword);
        System.out.println("Password reset sent to: " + String.join(", ", standIn.passport.passwordResets));
        System.out.println("Screenshot: target/passport-example.png");
    }

    private void print(String screen) {
        System.out.println(screen + " screen:");
        for (String text : StandIn.texts(host.getWindow().getDecorView())) System.out.println("  " + text);
    }

    private void tap(int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    /** Waits for the screens to send an event of that type. */
    private PassportEvent await(PassportEvent.Type type) {
        StandIn.waitUntil(() -> host.event != null && host.event.getType() == type);
        return host.event;
    }
}
