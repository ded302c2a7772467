/*
 * Shows the loaded articles as a vertical list of cards. onCreate takes whichever list the current
 * mode uses from DATAApplication, which SplashScreen's success receiver filled, and wraps it in an
 * ArticleAdaptater built with the application context. The activity does no loading of its own, so
 * the data must already be stored when it starts.
 */
package com.telroria.korben;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import nl.matshofman.saxrssreader.RssItem;

public class MainActivity extends ActionBarActivity {

	
	List<entriesFeedburnerClass> entries;
	ArrayList<RssItem> rssentries;
	


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView recList = (RecyclerView) findViewById(R.id.cardList);
        // Tells RecyclerView that adapter changes never alter its own size, letting it skip
        // re-measuring.
        recList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        
        recList.setLayoutManager(llm);
        recList.setClickable(true);

        if(CONFIG.mode.equals("json"))
        entries = DATAApplication.getInstance().getEntries();

        if(CONFIG.mode.equals("rss"))
        rssentries = DATAApplication.getInstance().getRSS();
        
        ArticleAdaptater adapter = null;
        
        if(CONFIG.mode.equals("json"))
       adapter = new ArticleAdaptater(entries,getApplicationContext());
        
        if(CONFIG.mode.equals("rss"))
            adapter = new ArticleAdaptater(rssentries,getApplicationContext());

        recList.setAdapter(adapter);
        
        System.out.println();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu resource leaves the menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds size sample ArticleInfo objects numbered from 1; for example, size 2 gives Name_1 and
     * Name_2, with surname and email built the same way.
     */
    private List<ArticleInfo> createList(int size) {

        List<ArticleInfo> result = new ArrayList<ArticleInfo>();
        for (int i=1; i <= size; i++) {
            ArticleInfo ci = new ArticleInfo();
            ci.name = ArticleInfo.NAME_PREFIX + i;
            ci.surname = ArticleInfo.SURNAME_PREFIX + i;
            ci.email = ArticleInfo.EMAIL_PREFIX + i + "@test.com";

            result.add(ci);

        }

        return result;
    }
}
