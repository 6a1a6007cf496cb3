// Stand-in for the anywheresoftware.b4a reflection library, written from main.java's calls.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	/** The value of a public static field, the class given by its binary name (a$b for nested). */
	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}
}
