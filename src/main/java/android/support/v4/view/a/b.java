/*
 * Wraps one accessibility record object and sends each setter call to an implementation chosen
 * once, by platform version, when the class loads. The private constructor stores the record, and
 * every public setter passes it to that shared implementation. Below API level 14 the record is
 * null and the setters do nothing. Equality and the hash code depend only on the wrapped record.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

/**
 * Helper for accessing {@link AccessibilityRecord} features
 * in a backwards compatible fashion.
 */
public final class b {

    /**
     * The wrapped record is typed as Object, so no field names AccessibilityRecord directly. It is
     * null when the no-op implementation is active.
     */
    private final Object b;

    /**
     * Shared by all instances and assigned once, in the static block below.
     */
    private static final c a;

    static {
        // The level 16 and level 15 classes add nothing to the level 14 one, so every level from
        // 14 up behaves the same.
        if (Build.VERSION.SDK_INT >= 16) {
            a = new d();
        } else if (Build.VERSION.SDK_INT >= 15) {
            a = new b_2();
        } else if (Build.VERSION.SDK_INT >= 14) {
            a = new a();
        } else {
            // Under this choice, a() yields null, so each wrapper holds a null record.
            a = new e();
        }
    }

    private b(Object record) {
        b =  record;
    }

    /**
     * Obtains a pooled instance.
     */
    public static b a() {
        return new b(a.a());
    }

    /**
     * Interface for the full API.
     */
    interface c {

        Object a();

        void a(Object record, boolean scrollable);

        void b(Object record, int itemCount);
        
        /**
         * This overload is told apart from a(Object, boolean) only by its parameter type. The int
         * form sets the from-index, while the item count goes through b.
         */
        void a(Object record, int fromIndex);
        void c(Object record, int toIndex);
    }

    /**
     * No-op implementation used below API level 14.
     */
    static class e implements c {

        @Override
        public Object a() {
            return null;
        }

        @Override
        public void a(Object record, boolean scrollable) {
        	
        }

        @Override
        public void b(Object record, int itemCount) {
        	
        }
        
        @Override
        public void a(Object record, int fromIndex) {
        	
        }
        
        @Override
        public void c(Object record, int toIndex) {
        	
        }
    }

    /**
     * Implementation for API level 14 and higher.
     */
    static class a extends e {

        @Override
        public final Object a() {
            return AccessibilityRecord.obtain();
        }

        @Override
        public final void a(Object record, boolean scrollable) {
        	((AccessibilityRecord) record).setScrollable(scrollable);
        }

        @Override
        public final void b(Object record, int itemCount) {
        	((AccessibilityRecord) record).setItemCount(itemCount);
        }
        
        @Override
        public final void a(Object record, int fromIndex) {
           ((AccessibilityRecord) record).setFromIndex(fromIndex);
        }

        @Override
        public final void c(Object record, int toIndex) {
        	 ((AccessibilityRecord) record).setToIndex(toIndex);
        }
       
    }

    /**
     * Implementation for API level 15 and higher.
     */
    static class b_2 extends a {
       
    }
    /**
     * Implementation for API level 16 and higher.
     */
    static final class d extends b_2 {

    }

    /**
     * Sets whether the record is scrollable.
     */
    public final void a(boolean scrollable) {
        a.a(b, scrollable);
    }

    /**
     * Sets the item count.
     */
    public final void a(int itemCount) {
        // The item count is routed through b, because the int overload a(Object, int) sets the
        // from-index.
        a.b(b, itemCount);
    }
    
    /**
     * Sets the index of the first item.
     */
    public final void b(int fromIndex) {
        a.a(b, fromIndex);
    }

    /**
     * Sets the index of the last item.
     */
    public final void c(int toIndex) {
        a.c(b, toIndex);
    }
    

    @Override
    public final int hashCode() {
        // A null record hashes to 0, which matches equals treating two null-holding wrappers as
        // equal.
        return b == null ? 0 : b.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        b other = (b) obj;
        if (b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!b.equals(other.b)) {
            return false;
        }
        return true;
    }

}
