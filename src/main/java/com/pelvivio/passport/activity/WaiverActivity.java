/*
 * Shows a list of waivers one at a time in a WebView and reports the outcome through the activity
 * result. The waivers arrive as a Parcelable list in the intent extra named by WAIVER_VALUE. The
 * first waiver loads in onCreate, and each tap on the agree menu item loads the next one. Agreeing
 * to the last waiver sets WAIVER_AGREE and closes the screen, while the Up button sets
 * WAIVER_CANCEL and closes it.
 */
package com.pelvivio.passport.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;
import com.pelvivio.passport.data.Waiver;
import com.pelvivio.passport.fragments.AbsPassportFragment;

import java.util.ArrayList;

public class WaiverActivity extends AppCompatActivity {
    public static final String WAIVER_VALUE = "waiver_value";
    private ArrayList<Waiver> waivers;
    private WebView webView;
    /**
     * Index of the next waiver to load, not of the one on screen; loadWaiver moves it forward
     * after each load.
     */
    private int currentWaiverIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.waiver_layout);

        setupViews();

        initWaiver();
    }

    private void setupViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        webView = findViewById(R.id.web_view);
    }

    /**
     * The first waiver loads only when the extra holds at least one waiver; otherwise the WebView
     * stays blank.
     */
    private void initWaiver() {
        waivers = getIntent().getParcelableArrayListExtra(WAIVER_VALUE);
        if (waivers != null && waivers.size() > 0) {
            loadWaiver();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.waiver_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // Result code for a cancelled waiver flow
            setResult(AbsPassportFragment.WAIVER_CANCEL);
            finish();
            return true;
        } else if(itemId == R.id.agree) {
            loadWaiver();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call either loads the waiver at currentWaiverIndex or, once the index reaches the list
     * size, finishes with WAIVER_AGREE. For two waivers, onCreate loads index 0, the first agree
     * loads index 1, and the second agree finishes, so the user agrees once per waiver.
     */
    private void loadWaiver() {
        if (currentWaiverIndex < waivers.size()) {
            Waiver waiver = waivers.get(currentWaiverIndex);
            webView.loadUrl(getWaiverUrl(waiver));
            currentWaiverIndex++;
        } else {
            // Result code for all waivers agreed
            setResult(AbsPassportFragment.WAIVER_AGREE);
            finish();
        }
    }

    /**
     * Appends the waiver id and locale as query parameters to the current environment's base URL,
     * as they are and without encoding.
     */
    private String getWaiverUrl(Waiver waiver) {
        return ActivePassport.getEnvironment().getUrl() + "/waiver?waiverId="
                + waiver.getWaiverId() + "&waiverLocale="
                + waiver.getWaiverLocale();
    }
}
