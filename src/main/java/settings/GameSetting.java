/*
 * Reads matrixo/setting.txt on external storage once, in the constructor, into the public attrs
 * map, one key and value per line.
 */
package settings;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//klasa przechowuje ustawienia dzwieku i stage
public class GameSetting
{
	public Map<String, String> attrs=new HashMap<String,String>();
	public GameSetting()
	{
		//pobierz folder na sdcard
		File sdcard=Environment.getExternalStorageDirectory();
		//pobierz nazwe folderu
		File folder=new File(sdcard,"matrixo");
		//plik ustawien
		File settingFile=new File(folder,"setting.txt");
		try
		{
			//stworz strumien wejsciowy
			DataInputStream dis=new DataInputStream(new FileInputStream(settingFile));
			while(true)
			{
				String line=dis.readLine();
				if(line ==null) break;
				String arr[]=line.split(" ");
				// Each line is split on single spaces. The first token is the key and the second
				// the value; any later tokens are dropped, and a repeated key keeps its last
				// value.
				attrs.put(arr[0],arr[1]);
			}
			dis.close();
		}
		catch (FileNotFoundException e)
		{
			// If the file is missing, only the trace is printed and attrs stays empty.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	
}
