/*
 * Checks Resource as a map key: a resource built with a byte and one built without it are equal
 * when their URLs match, and equality and the cache path survive a Parcel round trip. The second
 * test shows that setFlagBits and getFlagBits treat each mask as a separate field within the
 * flags.
 */
package com.renrelor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTest {

	@Test
	public void resourcesWithOneUrlAreOneKey() {
		Resource a = new Resource("http://h/p.png", (byte) 0);
		Resource b = new Resource("http://h/p.png");
		Map<Resource, String> cache = new HashMap<Resource, String>();
		cache.put(a, "bitmap");

		assertEquals("bitmap", cache.get(b));
		assertNotEquals(a, new Resource("http://h/q.png", (byte) 0));
		// the cache file name depends on the URL only, and stays the same through a parcel
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(a, 0);
		// Rewinds the parcel so that reading starts at what was just written.
		parcel.setDataPosition(0);
		Resource copy = parcel.readParcelable(Resource.class.getClassLoader());
		parcel.recycle();
		assertEquals(a, copy);
		assertEquals(a.getPath(), copy.getPath());
		assertNotEquals(a.getPath(), new Resource("http://h/q.png", (byte) 0).getPath());
	}

	@Test
	public void flagGroupsAreIndependent() {
		Resource r = new Resource("http://h/p.gif");
		// Mask 2 is set to 2 and later to 1, while mask 4 is set to 2. The later write replaces
		// only mask 2's value and leaves mask 4 alone, and mask 6, never written, reads 0.
		r.setFlagBits((byte) 2, (byte) 2);
		r.setFlagBits((byte) 4, (byte) 2);
		r.setFlagBits((byte) 2, (byte) 1);

		assertEquals(1, r.getFlagBits((byte) 2));
		assertEquals(2, r.getFlagBits((byte) 4));
		assertEquals(0, r.getFlagBits((byte) 6));
	}
}
