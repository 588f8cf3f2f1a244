// Starts the app here (README: `mvn -q test -Dtest=RunApp`): the stand-in servers, then Robolectric as
// the device. The app runs its own start from its launcher; this prints the screen it reaches and
// writes target/screen.png.
package stubserver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		AppHost.connect();
		Activity screen = AppHost.launch();
		for (Activity next; (next = AppHost.next(Long.getLong("wait", 5000))) != null;)
			screen = next;
		AppHost.waitFor(() -> false, 2000);
		System.out.println("== " + screen.getClass().getName());
		System.out.print(AppHost.texts(screen.getWindow().getDecorView()));
		AppHost.screenshot(screen, new File("target/screen.png"));
		System.out.println("== screenshot: target/screen.png");
	}
}
