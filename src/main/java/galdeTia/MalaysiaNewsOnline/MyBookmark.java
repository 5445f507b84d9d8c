package galdeTia.MalaysiaNewsOnline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bookmark store: three parallel lists, so index i of each belongs to the same bookmark. The
 * getters hand out the lists themselves, which LunchList writes to and reads from its files.
 */
public class MyBookmark {
	private static List<String> bookmarkNameList = new ArrayList<String>();
	private static List<String> bookmarkUrlList = new ArrayList<String>();
	private static List<Integer> bookmarkNewsNumberList = new ArrayList<Integer>();

	public static List<String> GetBookmarkNameList(){
		return bookmarkNameList;
	}
	public static List<String> GetBookmarkUrlList(){
		return bookmarkUrlList;
	}
	public static List<Integer> GetBookmarkNewsNumberList(){
		return bookmarkNewsNumberList;
	}
	public static void SetBookmarkNameList(List<String> nameList){
		bookmarkNameList = nameList;
	}
	public static void SetBookmarkUrlList(List<String> urlList){
		bookmarkUrlList = urlList;
	}
	public static void SetBookmarkNewsNumberList(List<Integer> newsNumberList){
		bookmarkNewsNumberList = newsNumberList;
	}
	public static String[] GetBookmarkNameListStringArray(){
		return bookmarkNameList.toArray(new String[bookmarkNameList.size()]);
	}
	public static int GetBookmarkSize(){
		return bookmarkNameList.size();
	}
	public static boolean IsInTheList(String name){
		return bookmarkNameList.contains(name);
	}
	public static String GetSelectedBookmarkName(int position){
		return bookmarkNameList.get(position);
	}
	public static String GetSelectedBookmarkUrl(int position){
		return bookmarkUrlList.get(position);
	}
	public static int GetSelectedBookmarkNewsNumber(int position){
		return bookmarkNewsNumberList.get(position);
	}
	public static void AddBookmark(String name, String url, int newsNumber){
		bookmarkNameList.add(name);
		bookmarkUrlList.add(url);
		bookmarkNewsNumberList.add(newsNumber);
	}
	/**
	 * Removes the first bookmark with this name from all three lists; an unknown name does nothing.
	 */
	public static void DeleteBookmark(String name){
		int position = bookmarkNameList.indexOf(name);
		if(position >= 0){
			bookmarkNameList.remove(position);
			bookmarkUrlList.remove(position);
			bookmarkNewsNumberList.remove(position);
		}
	}
	public static void DeleteBookmark(List<String> names){
		for(String name : names)
			DeleteBookmark(name);
	}
	public static void ChangeBookmarkName(int position, String name){
		bookmarkNameList.set(position, name);
	}
	// A move past either end leaves the order as it is.
	public static void MoveToUp(int position){
		if(position > 0 && position < bookmarkNameList.size())
			Swap(position, position-1);
	}
	public static void MoveToDown(int position){
		if(position >= 0 && position < bookmarkNameList.size()-1)
			Swap(position, position+1);
	}
	private static void Swap(int i, int j){
		Collections.swap(bookmarkNameList, i, j);
		Collections.swap(bookmarkUrlList, i, j);
		Collections.swap(bookmarkNewsNumberList, i, j);
	}
	/**
	 * For each category title, whether prefix + title is bookmarked: the ticks of the add dialog.
	 */
	public static boolean[] CheckedInfo(String[] titles, String prefix){
		boolean[] checked = new boolean[titles.length];
		for(int i = 0; i < titles.length; i++)
			checked[i] = IsInTheList(prefix + titles[i]);
		return checked;
	}
	/**
	 * One unticked entry per bookmark: the delete dialog starts with nothing selected.
	 */
	public static boolean[] CheckedInfo(){
		return new boolean[bookmarkNameList.size()];
	}
}
