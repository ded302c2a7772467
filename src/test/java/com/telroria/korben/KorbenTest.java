/*
 * Robolectric tests that run the app end to end against a local HTTP site. Before each test,
 * writeSite puts a small feed, an article page, an odd JSON file and one image into a fresh
 * temporary folder. launch then sets the static CONFIG.mode, has FeedServers serve that folder and
 * has Start open the launcher, and it returns the intent of the next activity the app starts.
 * Tests read the loaded data back from DATAApplication.getInstance() or from the list's cards.
 * stopServer frees the port after each test.
 */
package com.telroria.korben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.FeedServers;

@RunWith(RobolectricTestRunner.class)
public class KorbenTest {

	/**
	 * The three items cover each image case: Un has a protocol-relative src, Deux's src holds
	 * "~ff", and Trois has no img. Un's description keeps <b> inside CDATA, so the rss cards show
	 * it with its tags. The json snippet is Jsoup's text of it, "Résumé un".
	 */
	private static final String RSS = "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
			+ item("Un", "<b>Résumé</b> un", "//korben.info/un.png")
			+ item("Deux", "Résumé deux", "//korben.info/deux~ff.png") + item("Trois", "Sans image", null) + "</channel></rss>";

	/**
	 * A new folder for each test, deleted afterwards, so files that one test removes are back for
	 * the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Stays null in tests that never create a server, which is why stopServer checks it.
	 */
	private HttpServer server;

	private static String item(String title, String description, String src) {
		return "<item><title>" + title + "</title><link>http://korben.info/" + title + ".html</link><guid>http://korben.info/?p="
				+ title + "</guid><description><![CDATA[" + description + "]]></description><content:encoded><![CDATA[<p>"
				+ (src == null ? "" : "<img src=\"" + src + "\">") + "</p>]]></content:encoded></item>";
	}

	@Before
	public void writeSite() throws Exception {
		// Both feed files carry the same items; which one each mode reads is up to the app.
		write("feed", RSS);
		write("KorbensBlog-UpgradeYourMind", RSS.replace("\"//", "\"http://"));
		write("Un.html", "<img class=\"presentation size-full aligncenter\" src=\"//korben.info/un.png\">");
		// Valid JSON but with no responseData, so the loader must treat it as a failure.
		write("autre.json", "{\"feed\":{\"entries\":[]}}");
		// A real PNG from the app's resources, so the image view gets a drawable it can decode.
		Files.copy(Paths.get("src/main/res/drawable/pas_d_image.png"), folder.getRoot().toPath().resolve("un.png"));
	}

	private void write(String name, String text) throws Exception {
		// UTF-8 so that "Résumé" reaches the app as the same bytes, since the server sends files
		// unchanged.
		Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stopServer() {
		// stop(0) releases port 80 at once; without it the next create on the same port would fail
		// to bind.
		if (server != null)
			server.stop(0);
	}

	/** Launches the app from the launcher in this mode; gives the activity that it starts. */
	private Intent launch(String mode) throws Exception {
		CONFIG.mode = mode;
		server = FeedServers.create(folder.getRoot());
		// launchApp starts the server only after the launcher activity is set up, so the feed
		// arrives after onResume.
		TextView version = (TextView) Start.launchApp(server).get().findViewById(R.id.textViewVersion);
		assertEquals("1.0", version.getText().toString());
		// Returns null after 20 s if nothing was started, and the caller's getComponent then
		// throws.
		return Start.next(20000);
	}

	/** The list that the launch opens, once Glide had time to show the images. */
	private RecyclerView cards(String mode) throws Exception {
		RecyclerView list = (RecyclerView) Start.launch(launch(mode)).get().findViewById(R.id.cardList);
		// Only idles the looper so that images can load; its intent is ignored.
		Start.next(2000);
		return list;
	}

	private View card(RecyclerView list, int position) {
		// Throws NullPointerException for a position that has not been laid out, hence the scroll
		// before card 2.
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The shadow records broadcasts in order; an empty list throws IndexOutOfBoundsException.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void launchJsonShowsVersionAndOpensListWithFeedEntries() throws Exception {
		Intent next = launch("json");

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		entriesFeedburnerClass first = DATAApplication.getInstance().getEntries().get(0);
		// The feed has three items, so the whole feed fits in the list.
		assertEquals(3, DATAApplication.getInstance().getEntries().size());
		assertEquals("Un", first.getTitle());
		assertEquals("http://korben.info/Un.html", first.getLink());
	}

	@Test
	public void jsonLoaderFailuresSendErrorBroadcast() throws Exception {
		// server is still null here, so the connection is refused.
		assertLoaderError("http://korben.info/autre.json"); // nothing listens yet
		(server = FeedServers.create(folder.getRoot())).start();
		assertLoaderError("http://korben.info/absent.json"); // 404
		assertLoaderError("http://korben.info/autre.json"); // a body of another shape
	}

	private void assertLoaderError(String url) {
		GETLib lib = new GETLib(app, url);
		lib.loadInBackground();
		// The URL is the assertion's message, so a failure names which case broke.
		assertEquals(url, "com.telroria.suiviconsobandyou.GETLibError_Broadcast", lastBroadcast().getAction());
		assertNull(lib.getEntries());
	}

	@Test
	public void feedErrorOpensNoConnectionWithToast() throws Exception {
		new File(folder.getRoot(), "KorbensBlog-UpgradeYourMind").delete();
		// With both feed files gone, the site answers 404 and the load fails.
		new File(folder.getRoot(), "feed").delete();

		Intent next = launch("json");

		assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Problème d'internet", ShadowToast.getTextOfLatestToast());
		Start.launch(next);
		// Frees port 80 so that the second launch can bind a new server over the same folder,
		// which still lacks the feeds.
		stopServer();
		assertEquals(NoConnectionActivity.class.getName(), launch("rss").getComponent().getClassName());
	}

	@Test
	public void launchRssOpensListWithFeedItems() throws Exception {
		Intent next = launch("rss");

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, DATAApplication.getInstance().getRSS().size());
		assertEquals("http://korben.info/?p=Un", DATAApplication.getInstance().getRSS().get(0).getGuid());
		// contains() accepts both the protocol-relative and the http form of the src.
		assertTrue(DATAApplication.getInstance().getRSS().get(0).getContent().contains("//korben.info/un.png"));
	}

	@Test
	public void jsonCardsShowTitleSnippetAndImageOrBundledImageForFf() throws Exception {
		RecyclerView list = cards("json");

		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("Un", text(card(list, 0), R.id.title));
		assertEquals("Résumé un", text(card(list, 0), R.id.contentSnippet));
		assertNotNull(((ImageView) card(list, 0).findViewById(R.id.imageView)).getDrawable());
		// deux~ff.png is not on the site: only the bundled pas_d_image can show
		assertNotNull(((ImageView) card(list, 1).findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void rssCardsShowDescriptionAndProtocolRelativeImage() throws Exception {
		RecyclerView list = cards("rss");

		assertEquals("Un", text(card(list, 0), R.id.title));
		assertEquals("<b>Résumé</b> un", text(card(list, 0), R.id.contentSnippet));
		assertNotNull(((ImageView) card(list, 0).findViewById(R.id.imageView)).getDrawable());
		// Scrolling lays out position 2, and next(2000) gives its image time to load.
		list.scrollToPosition(2);
		Start.next(2000);
		// no image in its content: the bundled pas_d_image
		assertNotNull(((ImageView) card(list, 2).findViewById(R.id.imageView)).getDrawable());
	}

	@Test
	public void jsonCardClickOpensLinkInBrowser() throws Exception {
		card(cards("json"), 1).performClick();

		// A browser intent carries an action and data but no component.
		Intent browser = Start.next(1000);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://korben.info/Deux.html", browser.getDataString());
	}

	@Test
	public void rssCardClickOpensGuidInArticleView() throws Exception {
		card(cards("rss"), 1).performClick();

		Intent article = Start.next(1000);
		assertEquals(ArticleWebActivity.class.getName(), article.getComponent().getClassName());
		// The extra carries the item's guid, not its link.
		assertEquals("http://korben.info/?p=Deux", article.getStringExtra("link"));
	}

	@Test
	public void articleViewLoadsItsLink() throws Exception {
		Intent intent = new Intent(app, ArticleWebActivity.class).putExtra("link", "http://korben.info/Un.html");

		WebView page = (WebView) Start.launch(intent).get().findViewById(R.id.webView);

		// The shadow WebView records the URL passed to loadUrl without fetching it.
		assertEquals("http://korben.info/Un.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void imageLookupTakesFirstEntryImageOrSendsError() throws Exception {
		(server = FeedServers.create(folder.getRoot())).start();
		entriesFeedburnerClass entry = new entriesFeedburnerClass();
		entry.SetLink("http://korben.info/Un.html");
		DATAApplication.getInstance().SetEntries(Arrays.asList(entry));

		GETIMAGELib lib = new GETIMAGELib(app, "");
		lib.loadInBackground();

		assertEquals(Arrays.asList("http://korben.info/un.png"), lib.getUrl_LIST());
		assertEquals("com.telroria.suiviconsobandyou.GETLibImageOK_Broadcast", lastBroadcast().getAction());

		// With no entries the lookup has nothing to read and must broadcast the error.
		DATAApplication.getInstance().SetEntries(null);
		new GETIMAGELib(app, "").loadInBackground();
		assertEquals("com.telroria.suiviconsobandyou.GETLibImageError_Broadcast", lastBroadcast().getAction());
	}

	@Test
	public void isOnlineFollowsActiveNetwork() {
		CONFIG.mode = "aucun"; // no loader
		// Only create runs, so onStart and onResume don't.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(splash.isOnline());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(false, splash.isOnline());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(false, splash.isOnline());
	}

	@Test
	public void settingsItemIsConsumed() {
		CONFIG.mode = "json";
		// An empty, non-null list lets MainActivity set up in json mode without a feed.
		DATAApplication.getInstance().SetEntries(Arrays.<entriesFeedburnerClass>asList());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
	}
}
