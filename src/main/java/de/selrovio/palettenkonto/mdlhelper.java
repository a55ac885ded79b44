/*
 * Stateless helpers shared across the app: finding partners and carriers by key in a B4A List,
 * comparing dotted versions, formatting timestamps for storage and display, converting between
 * Base64 text, bytes and bitmaps, and making random keys and a device id. Each method takes its
 * caller's BA to fit the B4A calling form, but none of these bodies reads it. The only shared
 * state is the Random behind _getuniquekey, which both _getdeviceid and _generatesessionid draw
 * from. _getdeviceid also needs starter._appdatapath, so starter._process_globals must have run
 * first.
 */
package de.selrovio.palettenkonto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/** Code module with small helpers used by the screens and classes. */
public class mdlhelper {
/**
 * Holds 62 characters, so a 16-character key from _getuniquekey has 62^16 possible values.
 */
private static final String KEYCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
private static final Random RANDOM = new Random();

/** The partner with this key, or null. */
public static clstauschpartner  _gettp(BA _ba,List _col,long _key) throws Exception{
// Linear scan in list order: when keys repeat, the first match wins, and an element of another
// class throws ClassCastException at the cast.
for (int i = 0; i < _col.getSize(); i++) {
clstauschpartner _tp = (clstauschpartner)(_col.Get(i));
if (_tp._getkey()==_key) return _tp;
}
return null;
}
/** The load carrier with this key, or null. */
public static clsladungstraeger  _getlt(BA _ba,List _col,long _key) throws Exception{
// Same scan as _gettp: first match wins, and an element that is not a clsladungstraeger throws at
// the cast.
for (int i = 0; i < _col.getSize(); i++) {
clsladungstraeger _lt = (clsladungstraeger)(_col.Get(i));
if (_lt._getkey()==_key) return _lt;
}
return null;
}
public static String  _myiif(BA _ba,boolean _condition,String _iftrue,String _iffalse) throws Exception{
return _condition ? _iftrue : _iffalse;
}
/** True when _actual is at least _min, comparing the dotted parts as numbers ("2.10" > "2.9"). */
public static boolean  _checkversion(BA _ba,String _min,String _actual) throws Exception{
// The split is on a literal dot. A part that is not a number, including an empty string, makes
// Long.parseLong throw NumberFormatException.
String[] _m = _min.trim().split("\\.");
String[] _a = _actual.trim().split("\\.");
// A missing part counts as 0, so "1.0" against "1" compares equal and gives true. For "2.9"
// against "2.10", part 1 compares 9 with 10, which gives true.
for (int i = 0; i < Math.max(_m.length, _a.length); i++) {
long _mv = i < _m.length ? Long.parseLong(_m[i].trim()) : 0;
long _av = i < _a.length ? Long.parseLong(_a[i].trim()) : 0;
if (_av != _mv) return _av > _mv;
}
return true;
}
/** Sortable form for the connector: yyyy-MM-dd HH:mm:ss, short: yyyy-MM-dd. */
public static String  _calczeitstring(BA _ba,long _ticks,boolean _short) throws Exception{
// Ticks are milliseconds since the epoch, formatted in the device's default time zone. A new
// SimpleDateFormat is made on each call because instances are not thread-safe.
return new SimpleDateFormat(_short ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format(new Date(_ticks));
}
/** Display form: dd.MM.yyyy HH:mm:ss, short: dd.MM.yyyy. */
public static String  _calczeitstring2(BA _ba,long _ticks,boolean _short) throws Exception{
return new SimpleDateFormat(_short ? "dd.MM.yyyy" : "dd.MM.yyyy HH:mm:ss").format(new Date(_ticks));
}
/** Base64 image text to a bitmap; null when empty or not an image. */
public static CanvasWrapper.BitmapWrapper  _getimagefromstring(BA _ba,String _coded) throws Exception{
// Null, empty or all-blank text counts as no image rather than an error.
if (_coded == null || _coded.trim().length() == 0) return null;
byte[] _b;
try {
// Malformed Base64 throws IllegalArgumentException, which is mapped to null just like bytes that
// decode to no image.
_b = android.util.Base64.decode(_coded, android.util.Base64.DEFAULT);
} catch (IllegalArgumentException e) {
return null;
}
return _bytestoimage(_ba, _b);
}
public static byte[]  _imagetobytes(BA _ba,CanvasWrapper.BitmapWrapper _image) throws Exception{
ByteArrayOutputStream _out = new ByteArrayOutputStream();
((Bitmap)_image.getObject()).compress(Bitmap.CompressFormat.JPEG, 90, _out);
return _out.toByteArray();
}
/** null when the bytes are not an image. */
public static CanvasWrapper.BitmapWrapper  _bytestoimage(BA _ba,byte[] _bytes) throws Exception{
// BitmapFactory returns null for data it cannot decode, and that null becomes the method's result.
Bitmap _bmp = BitmapFactory.decodeByteArray(_bytes, 0, _bytes.length);
if (_bmp == null) return null;
return (CanvasWrapper.BitmapWrapper)AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bmp);
}
public static boolean  _hasfeature(BA _ba,String _feature) throws Exception{
// True only when the device declares the feature, for example PackageManager.FEATURE_CAMERA.
return BA.applicationContext.getPackageManager().hasSystemFeature(_feature);
}
public static String  _getuniquekey(BA _ba,int _length) throws Exception{
StringBuilder _sb = new StringBuilder();
// Each character is drawn on its own from the 62 in KEYCHARS. A length of 0 gives an empty string.
for (int i = 0; i < _length; i++) _sb.append(KEYCHARS.charAt(RANDOM.nextInt(KEYCHARS.length())));
return _sb.toString();
}
/** ANDROID_ID, or a random id kept in the app's files when the device gives none. */
public static String  _getdeviceid(BA _ba) throws Exception{
// ANDROID_ID is the platform's per-device id; it is used whenever it is non-empty.
String _id = Settings.Secure.getString(BA.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
if (_id != null && _id.length() > 0) return _id;
File _f = new File(starter._appdatapath, "deviceid.txt");
// Once the file exists, its whole content is read back as UTF-8, so later calls return the same
// id.
if (_f.exists()) return new String(Files.readAllBytes(_f.toPath()), StandardCharsets.UTF_8);
_id = _getuniquekey(_ba, 16);
// The first call without an ANDROID_ID writes the new id here, and later calls pick it up from
// this file.
Files.write(_f.toPath(), _id.getBytes(StandardCharsets.UTF_8));
return _id;
}
public static String  _generatesessionid(BA _ba) throws Exception{
return _getuniquekey(_ba, 16);
}
public static String  _cstr(BA _ba,String _s) throws Exception{
return _s;
}
}
