package edu.alnorio.cybershare.ciclient.ciui;

import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Plays the user of the modal dialogs that an action opens: the action runs on a thread of its
 * own, and each dialog that shows is answered in turn on the event thread. The tests that use it
 * need a screen (xvfb-run gives one) and are skipped without.
 */
public class DialogScript {
	/** What the user does in one dialog. */
	public interface Answer {
		void give(JDialog dialog) throws Exception;
	}

	/** What the dialogs of one action showed, and what the action returned. */
	public static class Run<T> {
		public final List<String> shown = new ArrayList<String>();
		public T result;
	}

	public static void needsAScreen() {
		assumeFalse("needs a screen", GraphicsEnvironment.isHeadless());
	}

	/**
	 * Runs the action and answers the dialogs it opens with the answers in order; a dialog beyond
	 * them is closed with OK. Each dialog is recorded by its option pane's message or its title.
	 */
	public static <T> Run<T> run(final Callable<T> action, Answer... answers) throws Throwable {
		final Run<T> run = new Run<T>();
		final Throwable[] failure = new Throwable[1];
		Thread thread = new Thread(() -> {
			try {
				run.result = action.call();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
		int next = 0;
		long end = System.currentTimeMillis() + 30000;
		thread.start();
		while (thread.isAlive()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the action still runs; dialogs shown: " + run.shown, failure[0]);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && answered.add(window)) {
					final JDialog dialog = (JDialog) window;
					JOptionPane pane = find(dialog, JOptionPane.class);
					run.shown.add(pane != null ? String.valueOf(pane.getMessage()) : dialog.getTitle());
					final Answer answer = next < answers.length ? answers[next++] : option(JOptionPane.OK_OPTION);
					// Later, not and wait: an answer may open a dialog of its own
					SwingUtilities.invokeLater(() -> {
						try {
							answer.give(dialog);
						} catch (Throwable t) {
							failure[0] = t;
						}
					});
				}
			}
			Thread.sleep(50);
		}
		if (failure[0] != null)
			throw failure[0];
		return run;
	}

	public static Run<Object> run(final Runnable action, Answer... answers) throws Throwable {
		return run(() -> { action.run(); return null; }, answers);
	}

	/** Picks an option of an option pane, e.g. OK_OPTION or CANCEL_OPTION. */
	public static Answer option(final int option) {
		return dialog -> find(dialog, JOptionPane.class).setValue(Integer.valueOf(option));
	}

	/** Enters a value in an input pane and presses OK. */
	public static Answer input(final Object value) {
		return dialog -> {
			JOptionPane pane = find(dialog, JOptionPane.class);
			pane.setInputValue(value);
			pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		};
	}

	/** Types the text into the dialog's first text field, then presses the button. */
	public static Answer type(final String text, final String button) {
		return dialog -> {
			find(dialog, JTextField.class).setText(text);
			press(button).give(dialog);
		};
	}

	/** Presses the button with this text. */
	public static Answer press(final String button) {
		return dialog -> {
			for (AbstractButton b : all(dialog, AbstractButton.class))
				if (button.equals(b.getText())) {
					b.doClick();
					return;
				}
			throw new AssertionError("no button " + button + " in " + dialog.getTitle());
		};
	}

	/** Chooses the files in a file chooser. */
	public static Answer choose(final File... files) {
		return dialog -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(files);
			else
				chooser.setSelectedFile(files[0]);
			chooser.approveSelection();
		};
	}

	public static <C> C find(Container container, Class<C> type) {
		List<C> found = all(container, type);
		return found.isEmpty() ? null : found.get(0);
	}

	private static <C> List<C> all(Container container, Class<C> type) {
		List<C> found = new ArrayList<C>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** A private field of the window, e.g. one of its buttons. */
	@SuppressWarnings("unchecked")
	public static <F> F field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (F) field.get(owner);
	}
}
