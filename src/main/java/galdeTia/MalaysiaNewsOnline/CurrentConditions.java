package galdeTia.MalaysiaNewsOnline;

/**
 * Holds the weather feed's current conditions. Every value is kept as the string it was given,
 * with no parsing, and stays null until set.
 */
public class CurrentConditions {
  private String imageUrl;
  private String currentTemp;
  private String humidity;
  private String condition;
  
  public CurrentConditions(){
  }
  
  public String getImageUrl() {
    return imageUrl;
  }

  public String getCurrentTemp() {
    return currentTemp;
  }
  
  public String getHumidity() {
    return humidity;
  }

  public String getCondition() {
    return condition;
  }
  
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setCurrentTemp(String currentTemp) {
    this.currentTemp = currentTemp;
  }
  
  public void setHumidity(String humidity) {
    this.humidity = humidity;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }
}
