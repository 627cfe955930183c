/*
 * Turns byte arrays into lowercase hex strings and computes the MD5 digest of a string's bytes,
 * also written as hex.
 */
package com.pririvex.library.utils;

import java.security.MessageDigest;

public class SHA1Encode
{
  // Writes each byte as two lowercase hex digits, high nibble first.
  static String convertedToHex(byte[] data)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < data.length; i++)
    {
      // Each byte yields two nibbles. For example, 0x3A gives 3, written as '3' (48+3), then 0xA,
      // written as 'a' (97+0), which gives "3a".
      int halfbyte = data[i] >>> 4 & 0xF;
      // The post-increment test on two_halfs lets the loop body run exactly twice per byte.
      int two_halfs = 0;
      do
      {
        if ((0 <= halfbyte) && (halfbyte <= 9)) {
          buf.append((char)(48 + halfbyte));
        } else {
          buf.append((char)(97 + (halfbyte - 10)));
        }
        halfbyte = data[i] & 0xF;
      } while (two_halfs++ < 1);
    }
    return buf.toString();
  }
  
  public static String md5(String value)
  {
    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the digest depends on that charset.
      md.update(value.getBytes());
      byte[] array = md.digest();
      StringBuilder sb = new StringBuilder();
      int lenght = array.length;
      for (int i = 0; i < lenght; i++)
      {
        String h;
        // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; single-digit
        // results such as 5 are padded to "05".
        for (h = Integer.toHexString(array[i] & 0xFF); h.length() < 2; h = "0" + h) {}
        sb.append(h);
      }
      return sb.toString();
    }
    catch (Exception e)
    {
      // On any failure the stack trace is printed and the method returns an empty string.
      e.printStackTrace();
    }
    return "";
  }
}
