// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: main.java only
// creates it for LoadLayout to bind.
package anywheresoftware.b4a.objects;

/**
 * Has no members here, unlike the B4A EditTextWrapper, which offers members such as Text.
 */
public class EditTextWrapper extends ViewWrapper {
}
