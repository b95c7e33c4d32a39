package cn.com.prinofen.win;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (`mvn -q test -Dtest=AppStart`; not a test, its name doesn't end in Test):
 * runs the app from its launcher against the stand-in server, and for each screen it reaches
 * prints the activity and its texts and writes target/screens/NN-name.png, on a screen of
 * 360 x 640 dp.
 *
 * First open: the splash, then the welcome pages, whose enter button leads to the main screen.
 * Later open: the splash leads to the main screen; a tab that needs an account opens the login
 * screen (alice of stubs/server/data.json logs in); the five tabs; the sliding menu; Back asks to
 * exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Clears the screenshots of an earlier run so the folder holds only this run's NN-name.png
		// files; listFiles gives null while the folder does not exist yet.
		File[] old = AppHost.SCREENS.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		AppHost host = AppHost.start();
		try {
			host.launch();
			host.screen("first-open-splash");
			// Two idle seconds take the splash on to the welcome pages.
			host.idleFor(2000);
			host.screen("welcome");
			host.click(android.R.id.button1);
			host.current(MainActivity.class);
			// Passing the welcome pages is remembered, so the launch after closeAll is a later
			// open.
			host.closeAll();

			host.launch();
			host.screen("later-open-splash");
			host.idleFor(2000);
			host.current(MainActivity.class);
			host.screen("main");
			host.tab("GROUP");
			host.current(LoginActivity.class);
			host.screen("login");
			host.login("alice", "secret");
			host.screen("group");
			String[] tabs = {"MAKE_FRIENDS", "CIRCLE", "PAGE", "SETTING"};
			for (String tab : tabs) {
				host.tab(tab);
				host.idleFor(1000);
				host.screen(tab.toLowerCase());
			}
			host.tab("GROUP");
			host.click(R.id.public_page_title_left_imgbtn);
			host.idleFor(1000);
			host.screen("menu");
			// The first Back closes the sliding menu; only the second shows the exit dialog.
			host.back();
			host.back();
			host.screen("exit");
		} finally {
			// Runs even when a step above throws.
			host.stop();
		}
	}
}
