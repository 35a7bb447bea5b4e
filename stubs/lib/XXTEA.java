// Stand-in for the framework's lib.XXTEA: the results request's params, XXTEA-encrypted with the given key, as Base64.
package lib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class XXTEA
{
	private static final int DELTA = 0x9E3779B9;

	/** the 4 key words from the key text */
	static int[] keyWords(String key)
	{
		byte[] k = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
		int[] w = new int[4];
		ByteBuffer.wrap(k).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(w);
		return(w);
	}

	/** the words of the text, the last holding its length */
	static int[] toWords(byte[] data)
	{
		int n = ((data.length + 3) / 4) + 1;
		ByteBuffer b = ByteBuffer.allocate(n * 4).order(ByteOrder.LITTLE_ENDIAN);
		b.put(data);
		b.putInt((n - 1) * 4, data.length);
		int[] v = new int[n];
		b.rewind();
		b.asIntBuffer().get(v);
		return(v);
	}

	static void encrypt(int[] v, int[] k)
	{
		int n = v.length;
		int rounds = 6 + (52 / n);
		int sum = 0;
		int z = v[n - 1];
		while(rounds-- > 0)
		{
			sum += DELTA;
			int e = (sum >>> 2) & 3;
			for(int p = 0; p < n; p++)
			{
				int y = v[(p + 1) % n];
				z = v[p] += (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
			}
		}
	}

	public static String combineParams(String params, String key)
	{
		int[] v = toWords(params.getBytes(StandardCharsets.UTF_8));
		encrypt(v, keyWords(key));
		ByteBuffer b = ByteBuffer.allocate(v.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		b.asIntBuffer().put(v);
		return(Base64.getUrlEncoder().encodeToString(b.array()));
	}
}
