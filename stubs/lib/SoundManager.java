// Stand-in for the framework's lib.SoundManager: plays a named .wav from the class path; missing sounds are silent.
package lib;

import java.net.URL;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class SoundManager
{
	public static void loadASoundClip(String clip)
	{
		SoundManager.class.getResource(clip);
	}

	public static void playASoundClip(String clip)
	{
		URL url = SoundManager.class.getResource(clip);
		if(url != null)
		{
			try
			{
				Clip c = AudioSystem.getClip();
				c.open(AudioSystem.getAudioInputStream(url));
				c.start();
			}
			catch(Exception e)
			{	// no sound device: stay silent
			}
		}
	}
}
