package smsa;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

// Answers the next modal dialog from a thread of its own: picks a file in a file chooser (null
// cancels it), or gives an option pane the answer, and records what the dialog showed.
class DialogAnswer extends Thread {
	private final File file;
	private final int option;
	volatile String title, message;

	private DialogAnswer(File file, int option) {
		this.file = file;
		this.option = option;
		setDaemon(true);
		start();
	}

	static DialogAnswer chooseFile(File file) {
		return new DialogAnswer(file, 0);
	}

	static DialogAnswer answer(int option) {
		return new DialogAnswer(null, option);
	}

	@Override
	public void run() {
		try {
			JDialog dialog = null;
			while (dialog == null) {
				Thread.sleep(50);
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						dialog = (JDialog) w;
			}
			JDialog shown = dialog;
			EventQueue.invokeAndWait(() -> {
				title = shown.getTitle();
				JFileChooser chooser = find(shown, JFileChooser.class);
				if (chooser != null && file != null) {
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				} else if (chooser != null) {
					chooser.cancelSelection();
				} else {
					JOptionPane pane = find(shown, JOptionPane.class);
					message = String.valueOf(pane.getMessage());
					pane.setValue(option);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// waits until the dialog was answered
	DialogAnswer done() throws InterruptedException {
		join(10000);
		return this;
	}

	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
