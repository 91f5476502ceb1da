import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the program as main does (download, then the import window), with the issue data served
 * from 127.0.0.1 or nothing listening, and drives its windows as a user does.
 */
public abstract class WindowTest {

	/** Twelve players: a keeper, a sweeper, ten outfield players and an apprentice. */
	static final String SHEET = """
			Test United (Test Manager)
			------------------------------
			10 DP / 100 kKj /   1.0 VP  / 0 apprentices discovered
			12 players
			Gus Goal                    G V 8       / coachable up to 8 /  0 DP /   0 Goals
			                               NL Value:  300 kKj  / trade value: 300 kKj
			Sid Sweep                   S IV 6      / coachable up to 6 /  0 DP /   0 Goals
			                               NL Value:  200 kKj  / trade value: 200 kKj
			Dan One                     D III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Dave Two                    D III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Dirk Three                  D III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               matches as F:4
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Mike One                    M III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Matt Two                    M III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Mark Three                  M III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Fred One                    F III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Finn Two                    F III 5     / coachable up to 7 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Flo Three                   F III 5     / coachable up to 5 /  0 DP /   0 Goals
			                               NL Value:  100 kKj  / trade value: 100 kKj
			Abe Young                   DM ap 0     / coachable up to 4 /  0 DP /   0 Goals
			                               3 Matches
			                               NL Value:  20 kKj  / trade value: 20 kKj""";

	/** The eleven of a plain lineup, by position. */
	static final String[][] ELEVEN = { { "Gus Goal", "G" }, { "Sid Sweep", "S" }, { "Dan One", "D" },
			{ "Dave Two", "D" }, { "Dirk Three", "D" }, { "Mike One", "M" }, { "Matt Two", "M" },
			{ "Mark Three", "M" }, { "Fred One", "F" }, { "Finn Two", "F" }, { "Flo Three", "F" } };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Rosedale rosed;
	protected boolean ended;
	private HttpServer server;

	@Before
	public void clean() {
		new File("options.rod").delete();
		new File("roiss.dat").delete();
	}

	@After
	public void close() {
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("rosedale.issueurl");
		clean();
	}

	/** The stand-in's issue data, with its fixtures given to the test sheet's club. */
	static String stub() throws Exception {
		File f = new File(System.getProperty("basedir", ".."), "stubs/roiss.dat");
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("Example Club", "Test United");
	}

	/** Serves the issue data (or, with null, lets nothing listen), then starts as main does. */
	Rosedale start(String issueData) throws Exception {
		int port;
		if (issueData == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				port = s.getLocalPort();
			}
		} else {
			final byte[] body = issueData.getBytes(StandardCharsets.UTF_8);
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/roiss.dat", x -> {
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
				x.close();
			});
			server.start();
			port = server.getAddress().getPort();
		}
		System.setProperty("rosedale.issueurl", "http://127.0.0.1:" + port + "/roiss.dat");
		rosed = new Rosedale() {
			@Override
			public void finished() {
				ended = true;
			}
		};
		rosed.downloadIssueData();
		rosed.startIt();
		return rosed;
	}

	/** Pastes the sheet into the import window and presses "Import sheet". */
	void importSheet(String sheet) throws Exception {
		MakeGame mg = window(MakeGame.class);
		all(mg, JTextArea.class).get(0).setText(sheet);
		mg.actionPerformed("Legg til");
	}

	StatusWindow startWith(String issueData) throws Exception {
		start(issueData);
		importSheet(SHEET);
		return window(StatusWindow.class);
	}

	/** The newest showing window of the class. */
	static <T extends Window> T window(Class<T> c) {
		T found = newest(c);
		assertNotNull(c.getName() + " is not showing", found);
		return found;
	}

	static boolean isOpen(Class<? extends Window> c) {
		return newest(c) != null;
	}

	static <T extends Window> T newest(Class<T> c) {
		T found = null;
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isShowing()) {
				found = c.cast(w);
			}
		}
		return found;
	}

	/** Every showing component of the class under c, in the order they are laid out. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && k.isShowing()) {
				found.add(type.cast(k));
			}
			if (k instanceof Container) {
				found.addAll(all((Container) k, type));
			}
		}
		return found;
	}

	static String text(Component k) {
		if (k instanceof JLabel) {
			return ((JLabel) k).getText();
		}
		if (k instanceof JTextComponent) {
			return ((JTextComponent) k).getText();
		}
		if (k instanceof AbstractButton) {
			return ((AbstractButton) k).getText();
		}
		return null;
	}

	/** How many showing labels, texts and buttons in all windows contain the text. */
	static int shown(String s) {
		int n = 0;
		for (Window w : Window.getWindows()) {
			for (Component k : all(w, Component.class)) {
				String t = text(k);
				if (t != null && t.contains(s)) {
					n++;
				}
			}
		}
		return n;
	}

	static boolean shows(String s) {
		return shown(s) > 0;
	}

	/** Clicks the showing button with this text in the window or a popup over it. */
	static void click(Window w, String s) {
		List<AbstractButton> buttons = all(w, AbstractButton.class);
		for (Window owned : w.getOwnedWindows()) {
			buttons.addAll(all(owned, AbstractButton.class));
		}
		for (AbstractButton b : buttons) {
			if (s.equals(b.getText())) {
				b.doClick(0);
				return;
			}
		}
		throw new AssertionError("No button " + s);
	}

	static void closeByHand(Window w) {
		w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
	}

	@SuppressWarnings("unchecked")
	static JComboBox<String> combo(Container c, int i) {
		return all(c, JComboBox.class).get(i);
	}

	static List<JTextField> fields(Container c) {
		return all(c, JTextField.class);
	}

	/** Opens a game, clicks each player's position button, types the values, checks and saves. */
	MatchSetupWindow game(StatusWindow st, int id, String[][] lineup, String rough, String home) throws Exception {
		st.actionPerformed("Game " + id);
		return fill(window(MatchSetupWindow.class), lineup, rough, home);
	}

	static MatchSetupWindow fill(MatchSetupWindow msw, String[][] lineup, String rough, String home) throws Exception {
		for (String[] p : lineup) {
			pick(msw, p[0], p[1]);
		}
		List<JTextField> f = fields(msw);
		String[] values = (rough + " " + home).split(" ");
		for (int i = 0; i < values.length; i++) {
			f.get(f.size() - 8 + i).setText(values[i]);
		}
		msw.actionPerformed("Submit");
		return msw;
	}

	/** A valid plan, accepted from the "No errors found!" popup. */
	void validGame(StatusWindow st, int id, String[][] lineup, String home) throws Exception {
		click(game(st, id, lineup, "0 0 0 0 0", home), "Okay!");
	}

	static void pick(Container msw, String player, String pos) {
		for (JLabel l : all(msw, JLabel.class)) {
			if (player.equals(l.getText())) {
				for (AbstractButton b : all(l.getParent(), AbstractButton.class)) {
					if (pos.equals(b.getActionCommand())) {
						b.doClick(0);
						return;
					}
				}
			}
		}
		throw new AssertionError("No " + pos + " button for " + player);
	}

	/** Opens "Discover talents", sets each row's position and name, and presses Discover. */
	static DiscoverWindow discover(StatusWindow st, Object... rows) throws Exception {
		st.actionPerformed("Oppdage");
		DiscoverWindow dw = window(DiscoverWindow.class);
		for (int i = 0; i < rows.length; i += 2) {
			combo(dw, i / 2).setSelectedIndex((Integer) rows[i]);
			fields(dw).get(i / 2).setText((String) rows[i + 1]);
		}
		dw.actionPerformed("Discover");
		return dw;
	}

	/** Opens the buy window, types the name and bid fields in order, and saves the bids. */
	static BuyPlayersWindow buy(StatusWindow st, String conditions, String... values) throws Exception {
		st.actionPerformed("Buy");
		BuyPlayersWindow bw = window(BuyPlayersWindow.class);
		for (int i = 0; i < values.length; i++) {
			fields(bw).get(i).setText(values[i]);
		}
		all(bw, JTextArea.class).get(0).setText(conditions);
		bw.actionPerformed("done");
		return bw;
	}

	/** Opens the sell window, picks a choice for players by their place in the club, and saves. */
	static SellPlayersWindow sell(StatusWindow st, String note, int... placeAndChoice) throws Exception {
		st.actionPerformed("Sell");
		SellPlayersWindow sw = window(SellPlayersWindow.class);
		for (int i = 0; i < placeAndChoice.length; i += 2) {
			combo(sw, placeAndChoice[i]).setSelectedIndex(placeAndChoice[i + 1]);
		}
		all(sw, JTextArea.class).get(0).setText(note);
		sw.actionPerformed("done");
		return sw;
	}

	/** Coaches Finn Two, which spends the club's whole VP, and saves. */
	void coachFinn(StatusWindow st) throws Exception {
		st.actionPerformed("Trene");
		CoachingWindow cw = window(CoachingWindow.class);
		cw.actionPerformed("10");
		cw.actionPerformed("Coach");
	}

	/** The orders text from "Submit orders". */
	String submit(StatusWindow st) throws Exception {
		st.actionPerformed("Submit");
		SubmitWindow sw = window(SubmitWindow.class);
		String s = all(sw, JTextArea.class).get(1).getText();
		sw.dispose();
		return s;
	}

	interface Action {
		void run() throws Exception;
	}

	/** Runs an action that opens the file chooser, and picks the file in it. */
	static void choose(File f, Action action) throws Exception {
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		Thread t = new Thread(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure.set(e);
			}
		});
		t.start();
		JFileChooser fc = null;
		for (int i = 0; fc == null && i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				for (JFileChooser c : all(w, JFileChooser.class)) {
					fc = c;
				}
			}
		}
		final JFileChooser chooser = fc;
		assertNotNull("No file chooser", chooser);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		t.join(20000);
		if (failure.get() != null) {
			throw failure.get();
		}
	}
}
