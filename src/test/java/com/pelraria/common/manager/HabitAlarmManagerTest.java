/*
 * Drives HabitAlarmManager against a local BackendServer serving PATH. Signing in and re-running
 * app.onCreate triggers a refresh, and each future habit in the reply becomes an exact alarm in
 * Robolectric's AlarmManager shadow. Tests then replay an alarm's saved broadcast with a rewritten
 * remind_time and read the last posted notification. Before each test the singleton is nulled
 * through reflection, and a test is skipped whenever the wall clock is outside the window where
 * one habit lies ahead and the other has passed. SharedPrefsStore keys carry the alarm id cache
 * and the last-cache time between calls.
 */
package com.pelraria.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.busniess.login.manager.LoginManager;
import com.pelraria.common.bean.LocalAlarmNotifyBean;
import com.pelraria.lib.common.json.JsonUtil;
import com.pelraria.lib.common.utils.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HabitAlarmManagerTest {

    /**
     * PATH is counted through BackendServer.hits; KEY is the intent extra that carries a habit as
     * JSON.
     */
    private static final String PATH = "/habit/alarms";
    private static final String KEY = "key_habit_clockin_data";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void newProcess() {
        // The stand-in's habits are at "23:59" (ahead) and "00:00" (passed); the clock cannot be moved.
        assumeTrue(System.currentTimeMillis() < at("23:59") && System.currentTimeMillis() > at("00:13"));
        // Without nulling instance, getInstance would hand back the manager left by an earlier
        // test.
        ReflectionHelpers.setStaticField(HabitAlarmManager.class, "instance", null);
    }

    @Test
    public void signedInStartSchedulesAnExactAlarmPerFutureHabit() throws Exception {
        List<ScheduledAlarm> alarms = startSignedIn();
        assertEquals(1, alarms.size());
        // Only the 23:59 habit is scheduled; the passed one gets no alarm.
        assertEquals(at("23:59"), alarms.get(0).getTriggerAtMs());
        assertTrue(alarms.get(0).isAllowWhileIdle());
        // The same request code is stored in the id cache as a one-element list.
        assertEquals(556, shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals("[556]", SharedPrefsStore.getString("key_habit_alarm_id_cache", ""));
    }

    @Test
    public void alarmBroadcastWithinTenMinutesPostsTheHabitNotification() throws Exception {
        // -5 sets the habit's time five minutes before now, inside the ten-minute window.
        Notification notification = fire(startSignedIn().get(0), -5);
        assertEquals("Evening stretch", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten minutes before bed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void tapOpensTheHabitsUrl() throws Exception {
        fire(startSignedIn().get(0), -5).contentIntent.send();
        // send posts to the main looper, and idling it lets the started activity be recorded.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://habits.example/stretch", opened.getDataString());
    }

    @Test
    public void onlyTheTenMinutesAfterTheRemindTimeShow_withoutDescriptionTheTimeShows() throws Exception {
        ScheduledAlarm alarm = startSignedIn().get(0);
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        // Twelve minutes late is outside the window, so nothing is posted; nine minutes late falls
        // inside it.
        assertNull(fire(alarm, -12));
        LocalAlarmNotifyBean late = habit(alarm, -9);
        // With an empty description, the notification text falls back to the remind time.
        late.setDesc("");
        Notification notification = send(alarm, late);
        assertEquals(late.getRemind_time(), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void listIsCachedForADay() throws Exception {
        // Cancelling first means the single alarm counted below comes from the second refresh
        // alone.
        alarmManager().cancel(startSignedIn().get(0).operation);
        int hits = BackendServer.hits(PATH);
        ReflectionHelpers.setStaticField(HabitAlarmManager.class, "instance", null);
        // A refresh with false inside a day reuses the cached list, so the alarm returns without a
        // new backend hit.
        HabitAlarmManager.getInstance().refresh(app, false);
        assertEquals(1, shadowOf(alarmManager()).getScheduledAlarms().size());
        assertEquals(hits, BackendServer.hits(PATH));
        // Backdating the cache time by 25 hours, past a day, makes the next refresh ask the
        // backend again.
        SharedPrefsStore.putLong("key_last_habit_cache_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        HabitAlarmManager.getInstance().refresh(app, false);
        Await.until(() -> hitsReach(hits + 1));
    }

    @Test
    public void nonZeroCodeChangesNothing() throws Exception {
        // For each of these tokens a refresh must leave no alarm and no cache time.
        for (String token : new String[] {"lt-new", "lt-unknown"}) {
            UserUtils.setLoginToken(token);
            int hits = BackendServer.hits(PATH);
            HabitAlarmManager.getInstance().refresh(app, true);
            Await.until(() -> hitsReach(hits + 1));
            // A hit only proves the request arrived; the sleep and the idle let the reply reach
            // the main thread before the checks.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
            assertEquals(0, SharedPrefsStore.getLong("key_last_habit_cache_time", 0));
        }
    }

    @Test
    public void signedOutStartAsksNothing() throws Exception {
        int hits = BackendServer.hits(PATH);
        // Without a login, onCreate makes no request and schedules nothing.
        app.onCreate();
        assertEquals(hits, BackendServer.hits(PATH));
        assertEquals(0, shadowOf(alarmManager()).getScheduledAlarms().size());
    }

    /** Signs in, starts the app again and waits for the alarms its refresh sets. */
    private List<ScheduledAlarm> startSignedIn() throws Exception {
        LoginManager.getInstance(app).login(app, null);
        app.onCreate();
        // Waits for the refresh, which runs off the main thread, to set at least one alarm.
        Await.until(() -> !shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
        return shadowOf(alarmManager()).getScheduledAlarms();
    }

    /** The alarm's broadcast as it arrives minutes after (or before) its habit's time; the latest notification. */
    private Notification fire(ScheduledAlarm alarm, int minutes) {
        return send(alarm, habit(alarm, minutes));
    }

    private Notification send(ScheduledAlarm alarm, LocalAlarmNotifyBean habit) {
        // Copies the saved intent so the alarm's own intent keeps its original habit JSON.
        Intent intent = new Intent(shadowOf(alarm.operation).getSavedIntent()).putExtra(KEY, JsonUtil.toJson(habit));
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(notificationManager()).getAllNotifications();
        // Null when nothing has been posted, so a caller can assert that a broadcast was ignored.
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    /** The clock cannot be moved: its habit's time moves the other way instead. */
    private static LocalAlarmNotifyBean habit(ScheduledAlarm alarm, int minutes) {
        LocalAlarmNotifyBean habit = JsonUtil.fromJson(shadowOf(alarm.operation).getSavedIntent().getStringExtra(KEY), LocalAlarmNotifyBean.class);
        // Example: with minutes -5 at 14:30, remind_time becomes "14:25", so the broadcast arrives
        // five minutes after its habit's time.
        habit.setRemind_time(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(System.currentTimeMillis() + minutes * 60000L)));
        return habit;
    }

    private static long at(String time) {
        // Turns an HH:mm string into epoch millis, used both for the expected trigger time and for
        // the skip window.
        return TimeFormatter.parseTimeMillis(time);
    }

    private static boolean hitsReach(int count) {
        try {
            return BackendServer.hits(PATH) >= count;
        } catch (Exception e) {
            // Wrapping the checked exception lets this method serve as an Await.until predicate.
            throw new AssertionError(e);
        }
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
