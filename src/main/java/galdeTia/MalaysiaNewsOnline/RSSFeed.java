package galdeTia.MalaysiaNewsOnline;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a feed's own title, description, link and date, and its items in feed order. The list
 * returned by getList is the feed's own, so an adapter built on it sees every item added.
 */
public class RSSFeed {
  private String title;
  private String description;
  private String link;
  private String pubdate;
  private List<RSSItem> itemList = new ArrayList<RSSItem>();
  
  public RSSFeed(){
  }
  
  public void addItem(RSSItem item) {
    itemList.add(item);
  }
  
  public RSSItem getItem(int location) {
    return itemList.get(location);
  }
  
  public List<RSSItem> getList() {
    return itemList;
  }
  
  public int getSize() {
    return itemList.size();
  }
  
  public String getTitle() {
    return title;
  }

  public String getLink() {
    return link;
  }
  
  public String getPubdate() {
    return pubdate;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setLink(String link) {
    this.link = link;
  }

  public void setPubdate(String pubdate) {
    this.pubdate = pubdate;
  }
}
