/*
 * Holds one day's weather forecast as plain strings, filled through setters after the empty
 * constructor and read back through the getters.
 */
package galdeTia.MalaysiaNewsOnline;

public class Weather {
  private String day;
  private String lowTemp;
  private String highTemp;
  private String imageUrl;
  private String condition;
  
  /**
   * Every field stays null until its setter is called, so callers must handle null from any
   * getter.
   */
  public Weather(){
  }
  
  public String getDay() {
    return day;
  }

  public String getLowTemp() {
    return lowTemp;
  }
  
  public String getHighTemp() {
    return highTemp;
  }

  public String getImageUrl() {
    return imageUrl;
  }
  
  public String getCondition() {
    return condition;
  }
  
  public void setDay(String day) {
    this.day = day;
  }

  /**
   * Temperatures are stored as given, with no parsing, unit conversion or check that low stays
   * below high.
   */
  public void setLowTemp(String lowTemp) {
    this.lowTemp = lowTemp;
  }
  
  public void setHighTemp(String highTemp) {
    this.highTemp = highTemp;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
  
  public void setCondition(String condition) {
    this.condition = condition;
  }
}
