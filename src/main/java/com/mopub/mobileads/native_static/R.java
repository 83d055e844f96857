package com.mopub.mobileads.native_static;

public final class R {
	public static final class id {
		public id() {
		}

		public static final int item_touch_helper_previous_elevation = 2131820551;
	}

	public static final class dimen {
		public dimen() {
		}

		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427654;
	}

	public static final class attr {
		public attr() {
		}

		public static final int layoutManager = 2130772395;
		public static final int reverseLayout = 2130772397;
		public static final int spanCount = 2130772396;
		public static final int stackFromEnd = 2130772398;
	}

	public static final class styleable {
		public styleable() {
		}

		public static final int[] RecyclerView = new int[]{16842948, 2130772395, 2130772396, 2130772397, 2130772398};
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_stackFromEnd = 4;
	}
}
