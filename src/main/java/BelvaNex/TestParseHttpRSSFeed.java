/*
 * Fetches an RSS feed over HTTP, parses the response stream into a Channel with Commons Digester's
 * RSSDigester, and prints the channel's publication date. It then prints each item's title,
 * description and link. The request must answer HTTP 200 before parsing starts. If it does not, or
 * if parsing yields no channel, a message is printed and the JVM exits with status 0.
 */
package BelvaNex;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.digester.rss.Channel;
import org.apache.commons.digester.rss.Item;
import org.apache.commons.digester.rss.RSSDigester;

public class TestParseHttpRSSFeed {

  public static void main(String args[]) throws Exception {
	  
	  String feed = "https://demo.vendor.example/DEMO_SPORTWEBSITE/RSS/rss.xml";
	  
	  URL url = new URL(feed);

	  HttpURLConnection httpSource = (HttpURLConnection)url.openConnection();

	  // getResponseCode sends the request and waits for the status line, so this is where network
	  // failures surface as exceptions.
	  if (httpSource.getResponseCode() != HttpURLConnection.HTTP_OK)
	  {
	    System.out.println("Connection failed !");
	    System.exit(0);
	  }
	  RSSDigester digester = new RSSDigester();

	  // We get a Channel
	  Channel channel = (Channel)digester.parse(httpSource.getInputStream());
	  if (channel == null)
		{
		    System.out.println("Communication failed !");
		    System.exit(0);
		}

	  // Channel contains Items
	  System.out.println(channel.getPubDate());					

	  Item[] rssItems = channel.findItems();
	  for (int i = 0; i < rssItems.length; i++) 
	  {
	    System.out.println(rssItems[i].getTitle());
	    System.out.println(rssItems[i].getDescription());
	    System.out.println(rssItems[i].getLink()); 
	  }

	  // The connection is released only when the items have been printed; both early exits stop
	  // the JVM before reaching this point.
	  httpSource.disconnect();
	  httpSource = null;
	  digester = null;
	  channel = null;
  }
}/* fin TestParseHttpRSSFeed.java */
