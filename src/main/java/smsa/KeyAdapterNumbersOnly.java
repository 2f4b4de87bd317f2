package smsa;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

//Key listener for text fields that should only hold numeric values up to a given maximum.
public class KeyAdapterNumbersOnly extends KeyAdapter {
	// text matching this pattern is removed from the field after each key release
	private String strippedRegex;
	private double MaxValue;

	public KeyAdapterNumbersOnly(double MaxValue, String strippedRegex) {
		this.strippedRegex = strippedRegex;
		this.MaxValue = MaxValue;
	}
	/**
	 * This method is invoked after a key has been released on the text field
	 * this adapter is attached to.
	 **/
	@Override
	public void keyReleased(KeyEvent e) {

		// The source must be a text component; any other source fails this cast.
		String curText = ((JTextComponent) e.getSource()).getText();
		curText = curText.replaceAll(strippedRegex, "");
		try {
			// validate the limitation of the number
			if (Double.parseDouble(curText) > MaxValue) {
				throw new NumberFormatException(curText);
			}
		} catch (Exception ex) {
			// Text that is no number, or a number above the maximum, clears the field and shows the
			// dialog. An empty field, as after deleting its last character, is left without one.
			if (!curText.isEmpty()) {
				curText = "";
				// add message for users
				Utils.SetWindowsLookAndFeel();
				JOptionPane.showMessageDialog(null, "Please only enter numbers smaller or equal to " + MaxValue,
						"Illegal Value Entered", JOptionPane.ERROR_MESSAGE);
				Utils.SetDefaultLookAndFeel();
			}
		}

		((JTextComponent) e.getSource()).setText(curText);
	}

}
