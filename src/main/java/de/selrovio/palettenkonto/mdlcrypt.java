/*
 * Encrypts and decrypts short strings with AES under one fixed key, so text from _codestring(…,
 * true, b) is read back with _codestring(…, false, b) using the same b.
 */
package de.selrovio.palettenkonto;

import anywheresoftware.b4a.BA;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Code module: reversible coding of the stored and sent password. */
public class mdlcrypt {
private static final String PASSPHRASE = "palettenkonto.kennwort";

/**
 * AES with a key derived from a constant. Encrypting returns Base64 (when _base64) of the cipher
 * bytes; decrypting takes that text back to the plain text. "" stays "".
 */
public static String  _codestring(BA _ba,String _text,boolean _encrypt,boolean _base64) throws Exception{
// A null text throws here.
if (_text.length() == 0) return "";
// The first 16 bytes of the SHA-256 of the constant give an AES-128 key, the same one on every
// call.
byte[] _key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8)), 16);
Cipher _c = Cipher.getInstance("AES/ECB/PKCS5Padding");
if (_encrypt) {
_c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(_key, "AES"));
byte[] _out = _c.doFinal(_text.getBytes(StandardCharsets.UTF_8));
// ISO-8859-1 maps each byte 0–255 to one char, so the decrypt branch gets the same bytes back.
return _base64 ? android.util.Base64.encodeToString(_out, android.util.Base64.NO_WRAP) : new String(_out, StandardCharsets.ISO_8859_1);
}
_c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(_key, "AES"));
// DEFAULT decoding also reads the NO_WRAP output written above.
byte[] _in = _base64 ? android.util.Base64.decode(_text, android.util.Base64.DEFAULT) : _text.getBytes(StandardCharsets.ISO_8859_1);
return new String(_c.doFinal(_in), StandardCharsets.UTF_8);
}
}
