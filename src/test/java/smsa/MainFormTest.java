/*
 * Drives the MainForm window on a real display: each test starts the application through its main
 * method, finds the showing frame, then clicks buttons and reads or sets text panes by reaching
 * the form's private fields reflectively. Every Swing access goes through
 * EventQueue.invokeAndWait, so it runs on the event thread and finishes before the assertions that
 * follow. A modal dialog blocks that thread, so a DialogAnswer is started before the click that
 * opens one, and done() is called afterwards to read what it showed. Saving writes into "Parameter
 * Files" and "Sequences Files" under the working directory, while input files go to a per-test
 * temporary folder.
 */
package smsa;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFormTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards; the loaded FASTA and
	 * tree files are written here.
	 */
	@TempDir
	Path dir;
	private MainForm form;

	@BeforeEach
	void start() throws Exception {
		// Running the search through invokeAndWait places it after any work main posted to the
		// event thread; isShowing skips frames from earlier tests that Frame.getFrames may still
		// list after disposal.
		MainForm.main(new String[0]);
		EventQueue.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MainForm && f.isShowing())
					form = (MainForm) f;
		});
		assertNotNull(form);
	}

	@AfterEach
	void close() throws Exception {
		// Disposing hides the frame, so the next test's search finds only its own form as showing.
		EventQueue.invokeAndWait(form::dispose);
	}

	@Test
	void startsWithF84AndDefaults() throws Exception {
		assertTrue(this.<AbstractButton>get("F84RadioBtn").isSelected());
		assertEquals("0.2", text("x1_TxtPane"));
		assertVisible(1, "k:");
		for (String n : new String[] { "A", "C", "G", "T" })
			assertEquals("0.25", text(n + "_Prior_TxtPane"));
	}

	@Test
	void windowButtonsShowAndWork() throws Exception {
		for (String n : new String[] { "minimizeBtn", "maximizeBtn", "exitBtn" })
			assertTrue(this.<JComponent>get(n).getWidth() > 0 && this.<JComponent>get(n).getHeight() > 0, n);
		// Started before the click because doClick runs inside invokeAndWait and the confirm
		// dialog blocks until answered; NO keeps the application open.
		DialogAnswer no = DialogAnswer.answer(JOptionPane.NO_OPTION);
		click("exitBtn");
		assertEquals("Are you sure you want to exit application?", no.done().message);
		assertTrue(form.isShowing());
		click("maximizeBtn");
		// Maximized bounds are the screen's usable area, so a maximized frame should reach exactly
		// this size, and restoring should return it to its preferred size.
		Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		assertEquals(bounds, form.getMaximizedBounds());
		awaitState(Frame.MAXIMIZED_BOTH, bounds.getSize());
		click("maximizeBtn");
		awaitState(Frame.NORMAL, form.getPreferredSize());
	}

	@Test
	void loadSequencesJoinsWrappedLinesAndCancelKeepsText() throws Exception {
		loadFasta("LoadSeqsBtn", "SeqsTxtPane");
		// A null file makes DialogAnswer cancel the chooser; the pane must keep the text loaded
		// just before.
		DialogAnswer cancel = DialogAnswer.chooseFile(null);
		click("LoadSeqsBtn");
		cancel.done();
		assertEquals(">a\nACGTAC\n>b\nTT", text("SeqsTxtPane"));
	}

	@Test
	void loadAlignmentJoinsWrappedLines() throws Exception {
		loadFasta("LoadAlignsBtn", "AlignsTxtPane");
	}

	private void loadFasta(String button, String pane) throws Exception {
		// ACGT and AC are one sequence wrapped over two lines, so the expected pane text joins
		// them into ACGTAC and has no trailing newline.
		Path fasta = Files.writeString(dir.resolve("in.fasta"), ">a\nACGT\nAC\n>b\nTT\n");
		DialogAnswer pick = DialogAnswer.chooseFile(fasta.toFile());
		click(button);
		pick.done();
		assertEquals(">a\nACGTAC\n>b\nTT", text(pane));
	}

	@Test
	void loadTreeJoinsLines() throws Exception {
		Path tree = Files.writeString(dir.resolve("tree.nck"), "(A:0.1,\nB:0.2);\n");
		DialogAnswer pick = DialogAnswer.chooseFile(tree.toFile());
		click("LoadTreeBtn");
		pick.done();
		assertEquals("(A:0.1,B:0.2);", text("TreeTxtPane"));
	}

	@Test
	void randomAlignmentPadsRowsToOneLength() throws Exception {
		// Lengths 8, 6 and 10 differ, so the shorter rows need gaps to reach a common length.
		String[] seqs = { "ACGTACGT", "ACGTAC", "ACGTACGTAC" };
		setText("SeqsTxtPane", ">a\n" + seqs[0] + "\n>b\n" + seqs[1] + "\n>c\n" + seqs[2]);
		click("RandAlignsBtn");
		// Lines alternate header and row: indices 0, 2 and 4 are headers, 1, 3 and 5 the padded
		// rows.
		String[] lines = text("AlignsTxtPane").split("\n");
		assertEquals(List.of(">a", ">b", ">c"), List.of(lines[0], lines[2], lines[4]));
		int length = lines[1].length();
		for (int i = 0; i < 3; i++) {
			assertEquals(length, lines[2 * i + 1].length());
			assertEquals(seqs[i], lines[2 * i + 1].replace("-", ""));
		}
		// No column may be a gap in all three rows; such a column would be padding that no
		// sequence needs.
		for (int c = 0; c < length; c++)
			assertFalse(lines[1].charAt(c) == '-' && lines[3].charAt(c) == '-' && lines[5].charAt(c) == '-', "gap column " + c);

		// A single sequence is copied over unchanged, with no gaps.
		setText("SeqsTxtPane", ">a\nACGTACGTAC");
		click("RandAlignsBtn");
		assertEquals(">a\nACGTACGTAC", text("AlignsTxtPane"));

		setText("SeqsTxtPane", "");
		DialogAnswer ok = DialogAnswer.answer(JOptionPane.OK_OPTION);
		click("RandAlignsBtn");
		assertEquals("Please load Sequences first.", ok.done().message);
		assertEquals("", text("AlignsTxtPane"));
	}

	@Test
	void substitutionModelShowsItsFields() throws Exception {
		click("TN93RadioBtn");
		assertVisible(2, "k1:");
		click("GTRRadioBtn");
		assertVisible(6, "x1:");
		click("F84RadioBtn");
		assertVisible(1, "k:");
		assertEquals("0.2", text("x1_TxtPane"));

		click("TN93RadioBtn");
		setText("x1_TxtPane", "0.3");
		ButtonModel model = this.<AbstractButton>get("TN93RadioBtn").getModel();
		// With the model armed, releasing the press fires the button's action as a mouse click
		// would; the typed 0.3 must survive this repeat of the model already chosen, unlike the
		// switch back to F84 above, which reset x1 to 0.2.
		EventQueue.invokeAndWait(() -> {
			model.setRollover(true);
			model.setArmed(true);
			model.setPressed(true);
			model.setPressed(false);
			model.setRollover(false);
		});
		assertEquals("0.3", text("x1_TxtPane"));
	}

	/**
	 * shown is how many of x1 to x6 must be visible; the rest must be hidden, and x1's label names
	 * the model's first parameter.
	 */
	private void assertVisible(int shown, String firstLabel) throws Exception {
		assertEquals(firstLabel, this.<JLabel>get("x1Lbl").getText());
		for (int i = 1; i <= 6; i++)
			assertEquals(i <= shown, this.<JComponent>get("x" + i + "_TxtPane").isVisible(), "x" + i);
	}

	@Test
	void numericFieldsDropIllegalValues() throws Exception {
		// Letters are stripped and the digits kept; an empty field stays empty with no dialog; 2
		// exceeds the 1.0 limit for a prior and is cleared with a message; abc is cleared with a
		// titled dialog.
		assertEquals("12", typed("Samples_TxtPane", "12ab"));
		assertEquals("", typed("A_Prior_TxtPane", ""));
		DialogAnswer ok = DialogAnswer.answer(JOptionPane.OK_OPTION);
		assertEquals("", typed("A_Prior_TxtPane", "2"));
		assertEquals("Please only enter numbers smaller or equal to 1.0", ok.done().message);
		ok = DialogAnswer.answer(JOptionPane.OK_OPTION);
		assertEquals("", typed("Lambda_TxtPane", "abc"));
		assertEquals("Illegal Value Entered", ok.done().title);
	}

	// sets the field's text and sends it the release of a key, as typing does
	private String typed(String name, String value) throws Exception {
		JTextComponent field = get(name);
		EventQueue.invokeAndWait(() -> {
			field.setText(value);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.VK_A, 'a'));
		});
		return text(name);
	}

	@Test
	void saveWritesParametersAndSequenceFiles() throws Exception {
		String[] priors = { "0.1", "0.2", "0.3", "0.4" }, names = { "A", "C", "G", "T" };
		for (int i = 0; i < 4; i++)
			setText(names[i] + "_Prior_TxtPane", priors[i]);
		click("TN93RadioBtn");
		click("MostLikelyRadioBtn");
		setText("x1_TxtPane", "0.5");
		setText("x2_TxtPane", "0.6");
		setText("SeqsTxtPane", ">a\nACGT");
		setText("AlignsTxtPane", ">a\nAC-GT");
		setText("TreeTxtPane", "(a:0.1);");
		// Four priors come first, then four values from fields this test leaves at their defaults,
		// then the code of the chosen radio button, the model name, and the model's two values.
		assertEquals(List.of("0.1", "0.2", "0.3", "0.4", "0.1", "1", "500000", "10", "ML", "TN93", "0.5", "0.6"), save());
		assertEquals(">a\nACGT\n", Files.readString(Path.of("Sequences Files/Sequences.fasta")));
		assertEquals(">a\nAC-GT\n", Files.readString(Path.of("Sequences Files/Alignment.fasta")));
		assertEquals("(a:0.1);\n", Files.readString(Path.of("Sequences Files/Tree.nck")));

		// With the folder moved away, saving is expected to fail; finally puts it back so later
		// tests can still save.
		Path folder = Path.of("Parameter Files"), moved = Path.of("target", "Parameter Files");
		Files.move(folder, moved);
		try {
			DialogAnswer ok = DialogAnswer.answer(JOptionPane.OK_OPTION);
			click("SaveBtn");
			assertEquals("Files could not be saved.", ok.done().message);
		} finally {
			Files.move(moved, folder);
		}
	}

	@Test
	void saveWritesOnlyTheChosenModelsValues() throws Exception {
		click("MostSampledRadioBtn");
		List<String> lines = save();
		// From index 8 on come the method code, the model and only that model's values: F84 has
		// one, defaulting to 0.2, and GTR six, each defaulting to 0.1.
		assertEquals(List.of("MS", "F84", "0.2"), lines.subList(8, lines.size()));
		click("MostProbableRadioBtn");
		click("GTRRadioBtn");
		lines = save();
		assertEquals(List.of("MP", "GTR", "0.1", "0.1", "0.1", "0.1", "0.1", "0.1"), lines.subList(8, lines.size()));
	}

	// presses Save Settings and returns the lines of the parameter file
	private List<String> save() throws Exception {
		DialogAnswer ok = DialogAnswer.answer(JOptionPane.OK_OPTION);
		click("SaveBtn");
		assertEquals("Files saved successfully!", ok.done().message);
		return Files.readAllLines(Path.of("Parameter Files/Parameters.txt"));
	}

	// Needs a window manager on the display, as the README's test command starts. The state
	// changes before the window manager resizes the frame, so this waits for both.
	private void awaitState(int state, Dimension size) throws Exception {
		// Up to 50 checks 100 ms apart, about five seconds in all.
		for (int i = 0; i < 50 && (form.getExtendedState() != state || !form.getSize().equals(size)); i++)
			Thread.sleep(100);
		assertEquals(state, form.getExtendedState());
		assertEquals(size, form.getSize());
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) throws Exception {
		// Fields are looked up by their declared names in MainForm, so renaming one there makes
		// these tests fail with NoSuchFieldException.
		Field f = MainForm.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(form);
	}

	private void click(String name) throws Exception {
		AbstractButton button = get(name);
		EventQueue.invokeAndWait(button::doClick);
	}

	private void setText(String name, String text) throws Exception {
		JTextComponent pane = get(name);
		EventQueue.invokeAndWait(() -> pane.setText(text));
	}

	private String text(String name) throws Exception {
		JTextComponent pane = get(name);
		// The one-element array lets the lambda hand the text back from the event thread.
		String[] text = new String[1];
		EventQueue.invokeAndWait(() -> text[0] = pane.getText());
		return text[0];
	}
}
