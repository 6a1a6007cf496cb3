// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: an activity that
// takes the menu items that ActivityWrapper.AddMenuItem hands it.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
