package cn.com.prinofen.win;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The host's part of running the app under Robolectric, for the start command (AppStart) and the
 * tests that run a job from the launcher. It starts the stand-in server and points the settings at
 * it, builds the manifest's launcher activity, builds each activity of the app that the app starts
 * (pausing and stopping the one below, and when one finishes, handing its result to the one that
 * started it for a result and resuming the one below), delivers Back to the top window, lets the
 * main looper and the app's executor run, and prints and draws the screen.
 *
 * The host takes the started intents as they come: read the current activity (and its intent)
 * rather than Robolectric's list of started activities. Starts of activities outside the app
 * (browser, camera, gallery) are kept in outside(); answer() gives such a request its result.
 * Taps, typing and keys come after a short user pause in the looper's time (USER_PAUSE_MS).
 * screen() draws real pixels only in a class run with @GraphicsMode(NATIVE).
 *
 * The host runs the main thread's work (looper, taps, keys, activity starts) while it holds the
 * stand-in server's store, so the server answers a request only once the main-thread step that
 * sent it is over, as a device's network takes longer than that step: the app's logic keeps the
 * id of a request after sending it and drops an answer whose id it doesn't hold yet.
 */
public final class AppHost {

	/** Where screen() writes its PNGs, relative to the working (project) directory. */
	public static final File SCREENS = new File("target/screens");

	/**
	 * The looper time that passes before each tap or key: BaseFragment ignores clicks until
	 * 500 ms after a page resumed.
	 */
	public static final long USER_PAUSE_MS = 600;

	/** The real time idle() and waitUntil() give the app before they give up. */
	public static final long WAIT_MS = 20000;

	/** A start of an activity that no activity of the app answers. */
	public static final class Request {
		public final Intent intent;
		public final int requestCode;
		public final Activity from;

		Request(Intent intent, int requestCode, Activity from) {
			this.intent = intent;
			this.requestCode = requestCode;
			this.from = from;
		}
	}

	/** An activity of the app that the host runs. */
	private static final class Shown {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode;
		Activity starter;
		boolean translucent;
		boolean resumed;
		boolean stopped;
	}

	public final StubServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Shown> stack = new ArrayList<Shown>();
	private final List<Request> outside = new ArrayList<Request>();
	private int screenCount;

	private AppHost(StubServer server) {
		this.server = server;
	}

	/** Starts the stand-in server and points the app's server settings at it. */
	public static AppHost start() throws IOException {
		StubServer server = StubServer.start();
		AppConstants.ServerConfig.feixinUrl = server.baseUrl();
		AppConstants.ServerConfig.trackUrl = server.trackUrl();
		AppConstants.ServerConfig.statsUrl = server.statsUrl();
		AppConstants.ServerConfig.mapImageUrl = server.mapImageUrl();
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// Each test has a data folder of its own, and FileProvider keeps the folders it first saw
		// for as long as its class lives: it reads them afresh, as on a device of its own.
		try {
			Field folders = FileProvider.class.getDeclaredField("sCache");
			folders.setAccessible(true);
			((Map<?, ?>) folders.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// A service the app binds (ChatMessageService) is built as on a device: created and bound
		// (onCreate, onBind) on the main looper, its binder handed to the connection, and unbound
		// and destroyed when its last connection unbinds.
		System.setProperty("robolectric.bindRealServices", "true");
		// The user taps a touch screen: the app's windows are in touch mode, where focus moves
		// with no key to a tab or a button.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		return new AppHost(server);
	}

	/**
	 * The device's media provider, as far as the app reaches it: an intent that hands a file on
	 * (the camera's EXTRA_OUTPUT) has the file scanned into the media store, which gives it a
	 * content uri of its own; whoever is handed that uri (the camera) writes the file through it.
	 * A row inserted (a picture saved to the gallery) is a file of its own too.
	 */
	public static final class MediaProvider extends ContentProvider {
		private final List<File> files = new ArrayList<File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			if ("scan_file".equals(method)) {
				files.add(new File(arg));
				out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size()));
			}
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/** A new row of the store (a picture saved to the gallery): a file of its own, written through openFile. */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			files.add(new File(getContext().getCacheDir(), "media-" + (files.size() + 1)));
			return ContentUris.withAppendedId(uri, files.size());
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Closes the app's activities and stops the server. */
	public void stop() {
		try {
			closeAll();
		} finally {
			server.stop();
		}
	}

	/**
	 * Opens the app from its launcher with the preferences as they are: a fresh store is a first
	 * open. Any activities still open are closed first.
	 */
	public Activity launch() {
		closeAll();
		// A fresh task: starts left over from before are dropped.
		while (shadowOf(app).getNextStartedActivityForResult() != null) {
			shadowOf(app).getNextStartedActivity();
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		if (launchers.isEmpty()) {
			throw new AssertionError("the manifest names no launcher activity");
		}
		main.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		synchronized (server.store()) {
			show(main, -1, null);
		}
		idle();
		return current();
	}

	/**
	 * Opens the app from its launcher as a first open (no stored version) or as a later open
	 * (this version stored and the welcome pages passed), as an earlier open leaves the store.
	 */
	public Activity launch(boolean firstOpen) {
		WinContext context = WinContext.getInstance();
		if (firstOpen) {
			context.getPreferences().edit().remove("client_version").commit();
		} else {
			try {
				int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
				context.getPreferences().edit().putInt("client_version", versionCode).commit();
			} catch (PackageManager.NameNotFoundException e) {
				throw new AssertionError(e);
			}
			context.setFirstOpen(false);
		}
		return launch();
	}

	/** The top activity, or null when none is open. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** The top activity, which must be of the given class. */
	public <T extends Activity> T current(Class<T> type) {
		Activity top = current();
		if (!type.isInstance(top)) {
			throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + describe());
		}
		return type.cast(top);
	}

	/** The activities open, bottom first. */
	public List<Activity> activities() {
		List<Activity> list = new ArrayList<Activity>();
		for (Shown shown : stack) {
			list.add(shown.controller.get());
		}
		return list;
	}

	/** The starts of activities outside the app seen so far, oldest first. */
	public List<Request> outside() {
		return outside;
	}

	/** Gives a request for an outside activity its result, as that activity would on finishing. */
	public void answer(Request request, int resultCode, Intent data) {
		synchronized (server.store()) {
			shadowOf(request.from).receiveResult(request.intent, resultCode, data);
		}
		idle();
	}

	/**
	 * Runs the main looper's due messages and waits for the app's executor, following the
	 * activities started and finished meanwhile, until neither has work left.
	 */
	public void idle() {
		ThreadPoolExecutor executor = WinContext.getInstance().getTaskExecutor();
		long deadline = System.currentTimeMillis() + WAIT_MS;
		while (true) {
			boolean moved;
			synchronized (server.store()) {
				shadowOf(Looper.getMainLooper()).idle();
				moved = follow();
			}
			boolean busy = executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
			if (!busy && !moved && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("the app's executor is still busy after " + WAIT_MS + " ms");
			}
			if (busy) {
				sleep(5);
			}
		}
	}

	/** Lets the looper's clock run on by the given time, in small steps, idling at each. */
	public void idleFor(long millis) {
		for (long done = 0; done < millis; done += 50) {
			synchronized (server.store()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - done)));
			}
			idle();
		}
	}

	/**
	 * Idles until the condition holds, letting the looper's clock run on meanwhile; fails after
	 * WAIT_MS of real time.
	 */
	public void waitUntil(String what, BooleanSupplier condition) {
		waitUntil(what, WAIT_MS, condition);
	}

	/**
	 * As waitUntil(what, condition), for what comes only after a time of the app's own (a poll
	 * every 30 s on a Timer): fails after the given real time.
	 */
	public void waitUntil(String what, long millis, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + millis;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting until " + what + "; on the screen: " + describe());
			}
			sleep(10);
			idleFor(50);
		}
	}

	/**
	 * Fires the alarms that are due by the looper's clock, as the device's alarm service does, and
	 * runs the app's services that they start (created and started; destroyed when they stop
	 * themselves), idling after each.
	 */
	public void fireDueAlarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm;
		while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime()) {
			synchronized (server.store()) {
				alarms.fireAlarm(alarm);
			}
			idle();
			for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
				Class<? extends Service> type;
				try {
					type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
				} catch (ClassNotFoundException e) {
					throw new AssertionError("the app starts a service it doesn't have: " + started, e);
				}
				ServiceController<? extends Service> service;
				synchronized (server.store()) {
					service = Robolectric.buildService(type, started).create().startCommand(0, 1);
				}
				idle();
				if (shadowOf(service.get()).isStoppedBySelf()) {
					service.destroy();
				}
			}
		}
		idle();
	}

	/**
	 * Draws the windows on the screen once, as the device's next frame does, so that what moves
	 * only as it is drawn (a Scroller read in computeScroll, such as the sliding menu's) moves on
	 * to the looper's time; then idles.
	 */
	public void drawFrame() {
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		synchronized (server.store()) {
			for (View root : windows()) {
				root.draw(new Canvas(bitmap));
			}
		}
		idle();
	}

	/** The view of the id in the top window (the top dialog, else the top activity), or null. */
	public View find(int id) {
		Dialog dialog = dialog();
		View view = dialog == null ? null : dialog.findViewById(id);
		if (view == null && current() != null) {
			view = current().findViewById(id);
		}
		return view;
	}

	private View need(int id) {
		View view = find(id);
		if (view == null) {
			throw new AssertionError("no view " + app.getResources().getResourceName(id) + " on " + describe());
		}
		return view;
	}

	/** Taps the view, after the user's pause, and idles. */
	public void click(View view) {
		idleFor(USER_PAUSE_MS);
		if (!view.isShown() || !view.isEnabled()) {
			throw new AssertionError("the view to tap is hidden or disabled: " + view);
		}
		synchronized (server.store()) {
			view.performClick();
		}
		idle();
	}

	/** Taps the item at the position of the list (or grid), as it shows on the screen, and idles. */
	public void clickItem(AdapterView<?> list, int position) {
		idleFor(USER_PAUSE_MS);
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		if (item == null) {
			throw new AssertionError("item " + position + " of the list is not on the screen: " + describe());
		}
		synchronized (server.store()) {
			list.performItemClick(item, position, list.getItemIdAtPosition(position));
		}
		idle();
	}

	/** Taps the view of the id in the top window. */
	public void click(int id) {
		click(need(id));
	}

	/** Types the text into the text field of the id in the top window, replacing what it held. */
	public void type(int id, String text) {
		idleFor(USER_PAUSE_MS);
		View view = need(id);
		synchronized (server.store()) {
			view.requestFocus();
			((EditText) view).setText(text);
		}
		idle();
	}

	/** Taps the tab of the tag on the top activity, a tab screen (MainActivity). */
	public void tab(String tag) {
		View tab = current(WinTabActivity.class).getTabHost().getTabWidget().getTabView(tag);
		if (tab == null) {
			throw new AssertionError("no tab " + tag + " on " + describe());
		}
		click(tab);
	}

	/** Presses and releases Back on the top window (the top dialog, else the top activity). */
	public void back() {
		idleFor(USER_PAUSE_MS);
		long now = SystemClock.uptimeMillis();
		KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
		Dialog dialog = dialog();
		synchronized (server.store()) {
			if (dialog != null) {
				dialog.dispatchKeyEvent(down);
				dialog.dispatchKeyEvent(up);
			} else {
				current().dispatchKeyEvent(down);
				current().dispatchKeyEvent(up);
			}
		}
		idle();
	}

	/** The showing dialogs of the open activities, bottom first. */
	public List<Dialog> dialogs() {
		List<Dialog> list = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && activities().contains(owner(dialog))) {
				list.add(dialog);
			}
		}
		return list;
	}

	/** The top showing dialog, or null. */
	public Dialog dialog() {
		List<Dialog> list = dialogs();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The text of the latest toast, or null when none was shown. */
	public String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			List<String> texts = new ArrayList<String>();
			collect(toast.getView(), texts, false);
			if (!texts.isEmpty()) {
				return String.join(" ", texts);
			}
		}
		// A toast whose text was set after it was built (Toast.setText) keeps it in the shadow.
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Logs in through the login screen on top (LoginActivity): types the user name and password,
	 * taps the login button, waits until the login screen has closed, and lets the screen below
	 * settle for USER_PAUSE_MS (the main screen switches to the tab asked for 300 ms after).
	 */
	public void login(String user, String password) {
		current(LoginActivity.class);
		type(android.R.id.text1, user);
		type(android.R.id.text2, password);
		click(android.R.id.button3);
		waitUntil("the login screen closes", () -> !(current() instanceof LoginActivity));
		idleFor(USER_PAUSE_MS);
	}

	/** Closes every open activity, top first, as when the user leaves the app and it is closed. */
	public void closeAll() {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.userLeaving();
		}
		while (!stack.isEmpty()) {
			Shown shown = stack.remove(stack.size() - 1);
			pause(shown);
			stop(shown);
			shown.controller.destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the user sees in the windows on the screen, bottom window first. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View root : windows()) {
			collect(root, texts, true);
		}
		return texts;
	}

	/**
	 * Prints the top activity and the texts on the screen, and draws the screen into
	 * target/screens/NN-name.png.
	 */
	public File screen(String name) {
		idle();
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		for (View root : windows()) {
			if (root.getWidth() == 0 || root.isLayoutRequested()) {
				int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
				int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
				root.measure(w, h);
				root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			}
			endAnimations(root);
			canvas.save();
			if (!isActivityWindow(root)) {
				// A dialog: the screen below dims and the dialog sits in the middle.
				canvas.drawColor(0x99000000);
				canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
			}
			root.draw(canvas);
			canvas.restore();
		}
		SCREENS.mkdirs();
		File file = new File(SCREENS, String.format(Locale.ROOT, "%02d-%s.png", ++screenCount, name));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		StringBuilder text = new StringBuilder();
		text.append("== ").append(file.getPath()).append(": ").append(current() == null ? "no activity" : current().getClass().getName());
		Dialog dialog = dialog();
		if (dialog != null) {
			text.append(" + ").append(dialog.getClass().getSimpleName());
		}
		text.append('\n');
		for (String line : texts()) {
			text.append("   ").append(line).append('\n');
		}
		System.out.print(text);
		System.out.flush();
		return file;
	}

	/** The root views on the screen, bottom first: the top opaque activity, those over it, then dialogs. */
	private List<View> windows() {
		List<View> roots = new ArrayList<View>();
		int base = stack.size() - 1;
		while (base > 0 && stack.get(base).translucent) {
			base--;
		}
		for (int i = Math.max(base, 0); i < stack.size(); i++) {
			roots.add(stack.get(i).controller.get().getWindow().getDecorView());
		}
		for (Dialog dialog : dialogs()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		return roots;
	}

	private boolean isActivityWindow(View root) {
		for (Shown shown : stack) {
			if (shown.controller.get().getWindow().getDecorView() == root) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ends the views' running animations (a fragment sliding in or out), which advance only with
	 * the frames a device draws, so that the screen shows where they end; a removed view whose
	 * animation ends leaves the screen. Repeating animations go on.
	 */
	private static void endAnimations(View view) {
		if (view.getAnimation() != null && view.getAnimation().getRepeatCount() != Animation.INFINITE) {
			view.clearAnimation();
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			group.clearDisappearingChildren();
			for (int i = 0; i < group.getChildCount(); i++) {
				endAnimations(group.getChildAt(i));
			}
		}
	}

	private static void collect(View view, List<String> texts, boolean onScreenOnly) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && (!onScreenOnly || view.getGlobalVisibleRect(new Rect()))) {
			TextView textView = (TextView) view;
			CharSequence text = textView.getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString().replace('\n', ' ').trim());
			} else if (textView.getHint() != null && textView.getHint().length() > 0) {
				texts.add("[" + textView.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts, onScreenOnly);
			}
		}
	}

	private String describe() {
		Activity top = current();
		String toast = toast();
		return top == null ? "no activity" : top.getClass().getSimpleName() + " " + texts() + (toast == null ? "" : " (last toast: " + toast + ")");
	}

	private static Activity owner(Dialog dialog) {
		Context context = dialog.getContext();
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context instanceof Activity ? (Activity) context : null;
	}

	/** Builds the activities started since the last look and closes the finished ones. */
	private boolean follow() {
		boolean moved = false;
		while (true) {
			ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
			if (started == null) {
				break;
			}
			shadowOf(app).getNextStartedActivity();
			Intent intent = started.intent;
			if (intent.getComponent() == null) {
				ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
				if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
					intent = new Intent(intent).setClassName(app.getPackageName(), info.activityInfo.name);
				}
			}
			if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
				show(intent, started.requestCode, current());
				// The request intent, as the starter sent it, is the key of its result.
				stack.get(stack.size() - 1).intent = started.intent;
			} else {
				outside.add(new Request(started.intent, started.requestCode, current()));
			}
			moved = true;
		}
		for (int i = stack.size() - 2; i >= 0; i--) {
			Shown shown = stack.get(i);
			if (shown.controller.get().isFinishing()) {
				stack.remove(i);
				pause(shown);
				stop(shown);
				shown.controller.destroy();
				moved = true;
			}
		}
		while (!stack.isEmpty() && current().isFinishing()) {
			Shown top = stack.remove(stack.size() - 1);
			pause(top);
			if (top.requestCode >= 0 && activities().contains(top.starter)) {
				ShadowActivity finished = shadowOf(top.controller.get());
				shadowOf(top.starter).receiveResult(top.intent, finished.getResultCode(), finished.getResultIntent());
			}
			if (!stack.isEmpty()) {
				Shown below = stack.get(stack.size() - 1);
				if (below.stopped) {
					below.controller.restart();
					below.stopped = false;
				}
				if (!below.resumed && !below.controller.get().isFinishing()) {
					below.controller.resume();
					below.resumed = true;
				}
			}
			stop(top);
			top.controller.destroy();
			moved = true;
		}
		return moved;
	}

	/** Builds the activity of the intent over the current one, through its life cycle. */
	private void show(Intent intent, int requestCode, Activity starter) {
		Shown below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_USER_ACTION) == 0) {
				below.controller.userLeaving();
			}
			pause(below);
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError("the app starts an activity it doesn't have: " + intent, e);
		}
		Shown shown = new Shown();
		shown.controller = Robolectric.buildActivity(type, intent);
		shown.intent = intent;
		shown.requestCode = requestCode;
		shown.starter = starter;
		stack.add(shown);
		shown.controller.setup();
		shown.resumed = true;
		TypedArray window = shown.controller.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
		shown.translucent = window.getBoolean(0, false);
		window.recycle();
		if (below != null && !shown.translucent) {
			stop(below);
		}
	}

	private static void pause(Shown shown) {
		if (shown.resumed) {
			shown.controller.pause();
			shown.resumed = false;
		}
	}

	private static void stop(Shown shown) {
		if (!shown.stopped) {
			shown.controller.stop();
			shown.stopped = true;
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new AssertionError(e);
		}
	}
}
