/*
 * Reads an RSS feed from a fixed local file path and parses it into a Channel with RSSDigester. It
 * prints the publication date, then each item's title and description followed by a blank line.
 */
package BelvaNex;

import java.io.FileInputStream;

import org.apache.commons.digester.rss.Channel;
import org.apache.commons.digester.rss.Item;
import org.apache.commons.digester.rss.RSSDigester;

public class TestParseRSSFile 
{
  /**
   * Feed location read by main; if no file exists there, the FileInputStream constructor throws
   * FileNotFoundException, which main declares.
   */
  private static String RSSFEED = "t:/feed2.xml";

  public static void main(String args[]) throws Exception 
  {
	FileInputStream fis = new FileInputStream(RSSFEED);
	  
	RSSDigester digester = new RSSDigester();

    // We get a Channel
	Channel channel = (Channel)digester.parse(fis);
	
	// When the parser returns no channel, main ends here without printing anything.
	if (channel != null)
	{
		System.out.println("Communication successfully !");
	}
	else return;
    System.out.println("PubDate : " + channel.getPubDate());					
	      
    Item[] rssItems = channel.findItems();
	for (int i = 0; i < rssItems.length; i++) 
    {
      System.out.println(rssItems[i].getTitle());
      System.out.println(rssItems[i].getDescription());
      System.out.println();
    }
	
	fis.close();
	fis = null;
	digester = null;
	channel = null;
  }
  
}/* fin TestParseRSSFile.java */
