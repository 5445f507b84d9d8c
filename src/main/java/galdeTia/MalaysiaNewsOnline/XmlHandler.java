package galdeTia.MalaysiaNewsOnline;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the weather feed. Every value sits in a data attribute: those inside
 * current_conditions fill one CurrentConditions, and each forecast_conditions adds a Weather.
 * Elements are matched by localName, which SAX leaves empty unless the parser is namespace-aware.
 */
public class XmlHandler extends DefaultHandler {

	CurrentConditions currentConditions;
	Weather weather;
	List<Weather> weatherList;
	boolean inCurrentConditions = false;

	/**
	 * Null when the feed held no current_conditions.
	 */
	public CurrentConditions getCurrentConditions(){
		return currentConditions;
	}
	
	/**
	 * The forecast days in feed order.
	 */
	public List<Weather> getWeatherList(){
		return weatherList;
	}

	@Override
	public void startDocument() throws SAXException
	{
		currentConditions = null;
		weather = null;
		weatherList = new ArrayList<Weather>();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
		String qName, Attributes atts) throws SAXException
	{
		String data = atts.getValue("data");
		if(localName.equals("current_conditions")){
			currentConditions = new CurrentConditions();
			inCurrentConditions = true;
		} else if(localName.equals("forecast_conditions")){
			weather = new Weather();
		} else if(inCurrentConditions){
			if(localName.equals("condition"))
				currentConditions.setCondition(data);
			else if(localName.equals("temp_c"))
				currentConditions.setCurrentTemp(data);
			else if(localName.equals("humidity"))
				currentConditions.setHumidity(data);
			else if(localName.equals("icon"))
				currentConditions.setImageUrl(data);
		} else if(weather != null){
			if(localName.equals("day_of_week"))
				weather.setDay(data);
			else if(localName.equals("low"))
				weather.setLowTemp(data);
			else if(localName.equals("high"))
				weather.setHighTemp(data);
			else if(localName.equals("icon"))
				weather.setImageUrl(data);
			else if(localName.equals("condition"))
				weather.setCondition(data);
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName,
		String qName) throws SAXException
	{
		if(localName.equals("current_conditions")){
			inCurrentConditions = false;
		} else if(localName.equals("forecast_conditions")){
			weatherList.add(weather);
			weather = null;
		}
	}
}
