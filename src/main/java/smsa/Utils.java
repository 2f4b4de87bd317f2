package smsa;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

//Switches Swing's look and feel around the file choosers and message dialogs the form opens.
public class Utils {
	// the native look and feel: Windows on Windows, the platform's own elsewhere
	public static void SetWindowsLookAndFeel() {
		SetLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}

	// back to Swing's cross-platform default
	public static void SetDefaultLookAndFeel() {
		SetLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	}

	private static void SetLookAndFeel(String className) {
		try {
			UIManager.setLookAndFeel(className);
		} catch (Exception ex) {
			Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
