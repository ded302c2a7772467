/*
 * Binds feed articles to cards in a RecyclerView, reading either a list of RssItem or a list of
 * entriesFeedburnerClass depending on CONFIG.mode, which is checked again on every call. Each bind
 * sets the title and snippet text, parses the article HTML with Jsoup to find its first image, and
 * hands that URL, or a bundled placeholder drawable, to Glide. Tapping a card opens the article:
 * in rss mode inside ArticleWebActivity with the item's guid as the link extra, in json mode
 * through an ACTION_VIEW intent on the entry's link. The constructor used must match the mode,
 * because only the matching list field is set and the other stays null.
 */
package com.telroria.korben;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import nl.matshofman.saxrssreader.RssItem;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ArticleAdaptater extends RecyclerView.Adapter<ArticleAdaptater.ArticleViewHolder> {
    /**
     * Backing list in json mode; null when the RssItem constructor was used.
     */
    List<entriesFeedburnerClass> articleList;
	/**
	 * Backing list in rss mode; null when the json constructor was used.
	 */
	ArrayList<RssItem> rssentries;
    List<Integer> dejaVu = new ArrayList<Integer>();
    List<String>  listeU = new ArrayList<String>();
    /**
     * Used both for Glide and for starting activities from the card click listener.
     */
    Context context;


/**
 * rss-mode constructor; it keeps a reference to the caller's list rather than a copy.
 */
public ArticleAdaptater(ArrayList<RssItem> articleListParam, Context con) {
	this.rssentries = articleListParam;
	context = con;

}


    public ArticleAdaptater(List<entriesFeedburnerClass> articleListParam, Context con) {
        this.articleList = articleListParam;
        context = con;

        for(int u = 0;u< articleList.size(); u++){
            dejaVu.add(0);
        }
    }

    @Override
    public int getItemCount() {
    	// The count comes from whichever list the current mode uses, so the mode must match the
    	// constructor called or that list is null here.
    	if(CONFIG.mode.equals("rss"))
            return this.rssentries.size();
    	
    	else if(CONFIG.mode.equals("json"))
    		return this.articleList.size();
    	
    	return 1;
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder artViewHolder, int i) {
    
    	// Stays null in rss mode; every use of entry below is guarded by the json check.
    	entriesFeedburnerClass entry = null;
    	
        if(CONFIG.mode.equals("json"))
    	   entry = articleList.get(i);
        
    	 artViewHolder.setIsRecyclable(true);

         String urlIMG;
         
         // Text comes from the entry in json mode, or from the RssItem at the same position in rss
         // mode, where the RSS description fills the snippet view.
         if(CONFIG.mode.equals("json"))
        	 artViewHolder.contentSnippet.setText(entry.getContentSnippet());

         if(CONFIG.mode.equals("rss"))
        	 artViewHolder.contentSnippet.setText(rssentries.get(i).getDescription());

         if(CONFIG.mode.equals("json"))
        	 artViewHolder.vTitle.setText(entry.getTitle());

         if(CONFIG.mode.equals("rss"))
        	 artViewHolder.vTitle.setText(rssentries.get(i).getTitle());
         


    	Document doc = null;
    	
    	// The full article HTML is parsed, not the snippet, so images inside the body can be
    	// found.
    	if(CONFIG.mode.equals("json"))
    		 doc = Jsoup.parse(entry.getContent());
    	
    	if(CONFIG.mode.equals("rss"))
    		 doc = Jsoup.parse(rssentries.get(i).getContent());
   	
                 // first() returns null when the content has no img with a src.
                 Element firstImage = doc.select("img[src]").first();

                 System.out.println("milo      "+firstImage);
           

                // A missing image gives an empty string, so the rss prefix and the contains check
                // below always work on a non-null value.
                urlIMG = firstImage == null ? "" : firstImage.attr("src");
                
                System.out.println("milo2      "+urlIMG);

                 // the RSS feed gives protocol-relative image URLs
                 if(CONFIG.mode.equals("rss"))
                	 urlIMG = "http:"+urlIMG;
                	
                	
                	
                // A URL containing "~ff", or no image at all, loads the bundled pas_d_image
                // drawable instead of a network image.
                if(firstImage != null && !urlIMG.contains("~ff"))
        			Glide.with(context).load(urlIMG).into(artViewHolder.vImage);
        		else
        			Glide.with(context).load(R.drawable.pas_d_image).into(artViewHolder.vImage);
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview, viewGroup, false);

        return new ArticleViewHolder(itemView);
    }

     /**
      * Inner, non-static class so the click listener can read the adapter's lists and context.
      */
     public class ArticleViewHolder extends RecyclerView.ViewHolder {
        protected TextView contentSnippet;
        protected TextView vTitle;
        protected ImageView vImage;
        protected CardView vcard;

         /**
          * The four views are looked up once per holder; binding only changes their content.
          */
         public ArticleViewHolder(View v) {
            super(v);
            contentSnippet =  (TextView) v.findViewById(R.id.contentSnippet);
            vTitle = (TextView) v.findViewById(R.id.title);
            vImage = (ImageView)  v.findViewById(R.id.imageView);
            vcard = (CardView)  v.findViewById(R.id.card_view);
            // One listener per holder; getPosition() is read at click time, so after recycling the
            // card opens whichever article the holder currently shows.
            vcard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                	if(CONFIG.mode.equals("rss"))
                    {
                        // The item's guid, not a link field, is what gets passed as the link
                        // extra; the empty-string concatenation turns a null guid into the text
                        // null instead of throwing.
                        String url = rssentries.get(getPosition()).getGuid();
                    	Intent intent = new Intent(context, ArticleWebActivity.class);
                    	// Needed because MainActivity builds this adapter with the application
                    	// context, not an Activity.
                    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    	intent.putExtra("link",""+url);
                    	context.startActivity(intent);
                    }

                    if(CONFIG.mode.equals("json"))
                    {
                        String url = articleList.get(getPosition()).getLink();
                        // The link opens in whatever app handles ACTION_VIEW for that URI.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                }


             });
        }
    }

}
