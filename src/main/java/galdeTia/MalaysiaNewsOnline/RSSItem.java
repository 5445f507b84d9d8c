package galdeTia.MalaysiaNewsOnline;

/**
 * Holds one feed entry. Every value is kept as the string RSSHandler gave it, and stays null until
 * set.
 */
public class RSSItem {
  private String title;
  private String description;
  private String link;
  private String pubdate;
  
  public RSSItem(){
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
