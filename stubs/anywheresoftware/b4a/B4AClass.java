// Stand-in for B4A's B4AClass: the base of the app's classes.
package anywheresoftware.b4a;

public interface B4AClass {
	class ImplB4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}

		public BA getActivityBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
