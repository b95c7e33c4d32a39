/*
 * Opens ShowImageActivity with a picture URI as intent data and an isfirstcoming flag, presses one
 * of its buttons or Back, and reads the result code and intent it set through its shadow. setUp
 * writes a 40 x 30 JPEG into the app's cache directory, so every test has a real file URI; native
 * graphics mode makes Bitmap encode and decode produce real image bytes. A flag of true plays a
 * picture just picked, false one already in use. The first test covers the two buttons that hand a
 * picture or a request back; the second covers Back and delete.
 */
package cn.com.prinofen.win;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The picture preview answers its callers: use it (the picture, a gallery's pick as a file, and
 * its info), pick another, or, on back, drop a picture just picked but keep one already in use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageActivityTest {

	/**
	 * File URI of the JPEG written in setUp, opened by most cases.
	 */
	private Uri picture;

	@Before
	public void setUp() throws Exception {
		// The cache directory belongs to Robolectric's application, so the file lives inside the
		// test's own sandbox.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		picture = Uri.fromFile(file);
	}

	/**
	 * Opens the setup picture; the static overload takes any URI, such as a gallery pick.
	 */
	private ShowImageActivity open(boolean firstComing) {
		return open(picture, firstComing);
	}

	private static ShowImageActivity open(Uri uri, boolean firstComing) {
		Intent intent = new Intent().setData(uri).putExtra("isfirstcoming", firstComing);
		return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
	}

	@Test
	public void usingThePictureHandsItBackWithItsInfo() throws Exception {
		ShowImageActivity activity = open(true);
		activity.findViewById(R.id.show_image_use).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		// Using the picture finishes with RESULT_OK, the same URI as data and a serializable
		// imageinfo extra.
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(picture, shadow.getResultIntent().getData());
		assertNotNull(shadow.getResultIntent().getSerializableExtra("imageinfo"));

		// A gallery's pick (a content uri) comes back as a file of the same bytes.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Inserting an empty row into the media store yields a content URI like a gallery's; the
		// file's bytes are then written to it through the resolver.
		Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		byte[] bytes = Files.readAllBytes(new File(picture.getPath()).toPath());
		try (OutputStream out = resolver.openOutputStream(picked)) {
			out.write(bytes);
		}
		ShowImageActivity gallery = open(picked, true);
		gallery.findViewById(R.id.show_image_use).performClick();
		Uri result = shadowOf(gallery).getResultIntent().getData();
		// The content URI comes back as a file URI whose file holds exactly the written bytes, so
		// the picture was copied out of the provider.
		assertEquals("file", result.getScheme());
		assertArrayEquals(bytes, Files.readAllBytes(new File(result.getPath()).toPath()));

		ShowImageActivity another = open(false);
		another.findViewById(R.id.show_image_change).performClick();
		// Picking another ends with result code 13, distinct from RESULT_OK (-1) and
		// RESULT_CANCELED (0).
		assertEquals(13, shadowOf(another).getResultCode());
	}

	@Test
	public void backDropsAPictureJustPickedButKeepsOneInUse() {
		ShowImageActivity fresh = open(true);
		// Back is delivered through onKeyDown, the handler the activity answers.
		fresh.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(fresh).getResultCode());
		// The default false means the assertion only passes if the extra is present and true,
		// which tells the caller to drop the picture.
		assertTrue(shadowOf(fresh).getResultIntent().getBooleanExtra("isfirstcoming", false));

		ShowImageActivity inUse = open(false);
		inUse.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(inUse).getResultCode());
		// Here the default is true, so the extra must be present and false, which tells the caller
		// to keep the picture in use.
		assertFalse(shadowOf(inUse).getResultIntent().getBooleanExtra("isfirstcoming", true));

		// Delete drops it in either case.
		ShowImageActivity deleted = open(false);
		// Delete reports isfirstcoming as true even though this preview was opened with false.
		deleted.findViewById(R.id.show_image_delete).performClick();
		assertTrue(shadowOf(deleted).getResultIntent().getBooleanExtra("isfirstcoming", false));
	}
}
