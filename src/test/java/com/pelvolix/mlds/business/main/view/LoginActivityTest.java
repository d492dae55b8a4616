/*
 * Robolectric tests that drive LoginActivity and InputAccoutMsgActivity against the local
 * LoginServer, which is started once for the class. Each request shows a dialog, so the helpers
 * perform a click and then pump the main looper until the latest dialog is dismissed, which means
 * the HttpHandler reply has been handled. view, text and click all act on the activity field, so a
 * test that switches screens must reassign it.
 */
package com.pelvolix.mlds.business.main.view;

import static com.pelvolix.mlds.business.main.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    ActivityController<LoginActivity> controller;
    Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server.LoginServer.main(null);
    }

    /**
     * Polls up to 400 times with a 25 ms sleep, about 10 seconds in all. Each round idles the main
     * looper so messages posted by HttpHandler's thread are delivered. The test fails if the
     * condition still does not hold.
     */
    void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(25000000);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    void start(Intent intent) {
        // setup runs create, start and resume. click(0) clicks nothing and only waits for the
        // request sent at launch.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
        click(0);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Id 0 means wait only. The wait checks the most recently shown dialog, so a click that opens
     * no new dialog returns once the earlier one is closed.
     */
    void click(int id) {
        if (id != 0) view(id).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With a value, the text is set first, so the result shows what the input filters kept.
     */
    String text(int id, String... type) {
        TextView view = view(id);
        if (type.length > 0) view.setText(type[0]);
        return view.getText().toString();
    }

    String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void launcherShowsLogoAndLastUserAndQueriesOrg() {
        new UserBean("alice", "pw").save();
        // Built with create only, before any looper idling. The logo is expected still at half
        // scale and the saved user's password already in the field.
        activity = Robolectric.buildActivity(LoginActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelvolix.mlds.business.main")).create().get();
        ImageView logo = view(login);
        assertEquals(0.5f, logo.getScaleX(), 0);
        assertEquals(96, logo.getDrawable().getIntrinsicWidth());
        assertEquals("pw", text(user_password_edit));
        // Waits for the launch org request; its mlds reply must then be in preferences.
        click(0);
        assertEquals("mlds-7d41", PreferencesDB.getInstance().getMlds());
    }

    @Test
    public void reconnectQueriesAgain() {
        start(null);
        // Clearing mlds first shows that the later value comes from a new request made after the
        // broadcast.
        PreferencesDB.getInstance().setMlds("");
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Delivers the broadcast before waiting on the dialog it is expected to open.
        ShadowLooper.idleMainLooper();
        click(0);
        assertEquals("mlds-7d41", PreferencesDB.getInstance().getMlds());
    }

    @Test
    public void loginSavesUserOnlyWhenServerAccepts() {
        start(null);
        click(rb_site_1);
        text(user_account_edit, "alice");
        // Each attempt starts with no saved user. The rejected password stores nothing, and only
        // the accepted second one adds a row.
        for (String password : new String[]{"wrong", "secret1"}) {
            assertNull(DataSupport.findLast(UserBean.class));
            text(user_password_edit, password);
            click(loginBtn);
        }
        assertTrue(ShadowToast.showedToast("Wrong password"));
        assertEquals("secret1", DataSupport.findLast(UserBean.class).getPassword());
    }

    @Test
    public void sitesExcludeEachOtherAndEnableLogin() {
        start(null);
        Button button = view(loginBtn);
        text(user_account_edit, "bob");
        text(user_password_edit, "pw");
        // With only account and password filled, the button keeps the first color. After site 2 is
        // chosen and the password edited, the second color is expected.
        assertEquals(0x5FFFFFFF, button.getCurrentTextColor());
        click(rb_site_1);
        click(rb_site_2);
        assertFalse(this.<RadioButton>view(rb_site_1).isChecked());
        text(user_password_edit, "pw2");
        assertEquals(0xFFFFFFFF, button.getCurrentTextColor());
    }

    @Test
    public void clearIconFollowsTextAndFocusAndEmojiIsFiltered() {
        start(null);
        view(user_account_edit).requestFocus();
        // The surrogate pair and the symbol character are filtered out as the text is set.
        assertEquals("ab", text(user_account_edit, "a\uD83D\uDE00b\u263A"));
        assertEquals(View.VISIBLE, view(del_account_btn).getVisibility());
        view(user_password_edit).requestFocus();
        assertEquals(View.GONE, view(del_account_btn).getVisibility());
        // performClick works even though the button is hidden.
        click(del_account_btn);
        assertEquals("", text(user_account_edit));
    }

    @Test
    public void hotlineDials() {
        start(null);
        click(hotline);
        assertEquals("android.intent.action.CALL tel:4000000000", started());
    }

    @Test
    public void savedConfigShowsServerLogoAndAboutLines() {
        start(null);
        // The first start fetches and stores the server config, and the second builds the screen
        // from the stored rows.
        start(null);
        ImageView logo = view(login);
        // The logo loads asynchronously, so this polls until the drawable's intrinsic width is 64
        // instead of asserting once.
        await(() -> logo.getDrawable().getIntrinsicWidth() == 64);
        ViewGroup about = view(projectAutoLayout);
        assertEquals(3, about.getChildCount());
        about.getChildAt(1).performClick();
        assertEquals("android.intent.action.CALL tel:4000000001", started());
        about.getChildAt(2).performClick();
        assertEquals("android.intent.action.VIEW http://www.example.com", started());
    }

    @Test
    public void findPasswordRefillsLoginForm() {
        start(null);
        click(tv_findpwd);
        Activity form = activity;
        // Built from the intent LoginActivity started, and activity now points at the
        // find-password screen.
        activity = Robolectric.buildActivity(InputAccoutMsgActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        text(et_account, "bob");
        text(et_password, "newpass");
        click(btn_submit);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // Hands the return intent to the original LoginActivity, as the CLEAR_TOP and SINGLE_TOP
        // flags would. The next line points activity back at that form so the login click acts on
        // it.
        controller.newIntent(back);
        activity = form;
        click(loginBtn);
        // The welcome toast shows that the refilled credentials were accepted after findpwd
        // changed bob's stored password.
        assertEquals("Welcome, bob", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultFillsForm() {
        start(null);
        // Request code 101 with org, phone and password extras. The site radio button and the
        // account field are expected to be set from them.
        controller.get().onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("org", "Site 2").putExtra("phone", "bob")
                .putExtra("password", "pw"));
        assertTrue(this.<RadioButton>view(rb_site_2).isChecked());
        assertEquals("bob", text(user_account_edit));
    }

    @Test
    public void reLoginReappliesConfigAndKeepsIds() {
        start(null);
        // Clearing the flag shows that the re-login start itself restores the about section from
        // stored config. The id and type extras are expected back from the getters.
        ZXYApplication.isDefineAbout = false;
        start(new Intent().putExtra("isReLogin", true).putExtra("id", "7").putExtra("type", "2"));
        assertEquals(View.VISIBLE, view(projectAutoLayout).getVisibility());
        assertEquals("7 2", controller.get().getId() + " " + controller.get().getType());
    }
}
