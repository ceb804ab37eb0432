/*
 * Static helpers for an Android app: parsing and formatting dates, copying, moving, reading,
 * writing and deleting files, comparing dotted version strings, zero padding, checking for a
 * running service, showing modal alert, yes/no and progress dialogs, and playing a sound. The
 * methods are independent of one another, except that moveFile builds on copyFile. No mutable
 * state is shared, and each date method builds its own formatter on every call. Every alert dialog
 * here is non-cancelable, so only its buttons close it. The textSize overloads of the message
 * dialogs take a dimension resource id, while the progress dialog takes a plain sp value.
 */
package com.belnoro.androidlib.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnoro.androidlib.navigation.IDialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Util {

    public Util() {
    }

    /**
     * Evaluated once, when the class is first loaded, from the device's primary external storage
     * directory, so its value depends on the device rather than being a fixed string.
     */
    public static final String PATH_NASTEK = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Parses "HH:mm" onto the epoch day in the default time zone. With a UTC default, "01:30"
     * gives 1*3,600,000 + 30*60,000 = 5,400,000. Null, empty or unparseable input returns 0.
     */
    public static long convertStringHourToMillis(String h) {
        // SimpleDateFormat is lenient by default and parse reads only from the start of the
        // string. So "24:00" rolls into the next day instead of failing, and trailing text after a
        // valid "HH:mm" is ignored.
        SimpleDateFormat sdfConvert = new SimpleDateFormat("HH:mm");
        Date hora = null;
        long tempAgora = 0;

        if (h != null && !h.isEmpty()) {
            try {
                hora = sdfConvert.parse(h);
            } catch (ParseException e) {
                e.printStackTrace();
                return tempAgora;
            }

            // The calendar is set from the parsed Date and its milliseconds are read back, so the
            // result is the parsed instant itself.
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(hora);
            tempAgora = gc.getTimeInMillis();
        }

        return tempAgora;
    }

    public static String getImei(Context c) {
        return "10000000000000";
    }

    /**
     * An existing path returns true even when it is a regular file rather than a directory. The
     * recursive form creates missing parents with mkdirs, while mkdir fails when the parent is
     * absent.
     */
    public static boolean createDirectory(String path, boolean recursive) {
        File file = new File(path);
        if (file.exists())
            return true;
        if (recursive)
            return file.mkdirs();
        else
            return file.mkdir();

    }

    /**
     * The path must be an existing directory or the result is false. An empty sFile clears the
     * directory's top-level entries and returns true whatever each delete returns. Any other name
     * deletes just that entry and returns its delete result.
     */
    public static boolean deleteFile(String path, String sFile) {
        File directory = new File(path);
        if (!directory.isDirectory()) {
            return false;
        }

        if ("".equals(sFile)){
            File[] listFile = directory.listFiles();
            for (int i = 0; i < listFile.length; i++)
                {
                    File file = new File(path+File.separator +listFile[i].getName());
                    // File.delete does not remove a non-empty subdirectory, so nested content
                    // survives a clear.
                    file.delete();
                }
            return true;

        } else {
            File file = new File(path + File.separator + sFile);
            return file.delete();
        }
    }

    /**
     * FileOutputStream creates dst or truncates it, and the whole source is requested in one
     * transferFrom from position 0. Any exception, including a missing source, yields false.
     */
    public static boolean copyFile(File src, File dst) {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Closing the streams at the end of the try also closes their channels.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A move is a copy followed by deleting the source. If that delete fails, the copy stays at
     * the destination even though the result is false.
     */
    public static boolean moveFile(File srcFile, File destFile) {
        // Verify if success to copy
        if (copyFile(srcFile, destFile)) {
            // Delete source
            return srcFile.delete();
        } else return false;
    }

    /**
     * Matches the fully qualified class name against each running service's component class name.
     * Integer.MAX_VALUE asks for every entry the system will report.
     */
    public static boolean isServiceRunning(Context c,Class clazz) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Left-pads with '0' up to totalSize and never truncates. For example, "42" with 5 gives diff
     * 3 and "00042", and "12345" with 3 stays unchanged. A null str becomes totalSize zeros.
     */
    public static String fillZeros(String str,int totalSize){
        String strNormalized;

        if (str == null)
            str="";

        strNormalized = str;

        int diff = totalSize - str.length();
        for (int i=0;i<diff;i++){
            strNormalized = "0"+ strNormalized;
        }

        return strNormalized;
    }

    /**
     * Compares up to four numeric parts as major, minor, build and revision. Missing parts count
     * as 0 and parts past the fourth are ignored. The result is true only when the server version
     * is strictly newer.
     */
    public static boolean isVersaoServidorMaisAtual(String versaoServidor, String versaoInstalada) {
        int majorVersionServidor = 0;
        int minorVersionServidor = 0;
        int buildServidor = 0;
        int revisionServidor = 0;

        int majorVersionInstalada = 0;
        int minorVersionInstalada = 0;
        int buildInstalada = 0;
        int revisionInstalada = 0;

        // The dot is regex-escaped because split takes a pattern. Any part that is not a number,
        // including the single empty part from "", makes parseInt throw NumberFormatException.
        String[] partsServidor = versaoServidor.split("\\.");
        String[] partsInstalada = versaoInstalada.split("\\.");

        // Servidor
        if (partsServidor.length > 0)
            majorVersionServidor = Integer.parseInt(partsServidor[0]);
        if (partsServidor.length > 1)
            minorVersionServidor = Integer.parseInt(partsServidor[1]);
        if (partsServidor.length > 2)
            buildServidor = Integer.parseInt(partsServidor[2]);
        if (partsServidor.length > 3)
            revisionServidor = Integer.parseInt(partsServidor[3]);

        // Instalada
        if (partsInstalada.length > 0)
            majorVersionInstalada = Integer.parseInt(partsInstalada[0]);
        if (partsInstalada.length > 1)
            minorVersionInstalada = Integer.parseInt(partsInstalada[1]);
        if (partsInstalada.length > 2)
            buildInstalada = Integer.parseInt(partsInstalada[2]);
        if (partsInstalada.length > 3)
            revisionInstalada = Integer.parseInt(partsInstalada[3]);

        // Each level decides only on a difference and otherwise falls through to the next.
        // Comparison is numeric, so "1.2.10" against "1.2.9" ties on major and minor, then 10 > 9
        // gives true. "1.2" against "1.2.0" ties everywhere and gives false.
        if (majorVersionServidor > majorVersionInstalada)
            return true;
        else if (majorVersionServidor < majorVersionInstalada)
            return false;
        else
        if (minorVersionServidor > minorVersionInstalada)
            return true;
        else if (minorVersionServidor < minorVersionInstalada)
            return false;
        else
        if (buildServidor > buildInstalada)
            return true;
        else if (buildServidor < buildInstalada)
            return false;
        else
        if (revisionServidor > revisionInstalada)
            return true;
        else if (revisionServidor < revisionInstalada)
            return false;

        // Mesmas versoes
        return false;
    }


    // Showing Alert Message - OK
    public static void showMessage(Context c, String title, String message, final IDialogHelper.IDialogEvent iDialogEvent) {
        // The only way out of this dialog is the OK button, which dismisses it and then runs
        // iDialogEvent.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        iDialogEvent.execute();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Showing Alert Message - OK
    public static void showMessage(final Context c, String title, String message, final int textSize, final IDialogHelper.IDialogEvent iDialogEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        iDialogEvent.execute();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The message and button views are available only after the dialog has been
                // created and shown. That is why sizing is done in onShow. textSize is a dimension
                // resource id, resolved through getDimension to pixels.
                TextView textView = alert.findViewById(android.R.id.message);
                // getDimension returns pixels as a float, and the cast truncates it, so 18.5
                // becomes 18 px. The same size is applied to the message and the button.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));

                Button btnNeutral = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));
            }
        });

        alert.show();
    }

    // Showing Alert Message - OK
    public static void showMessage(Context c, String title, String message) {
        // The OK listener is empty, so clicking only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Showing Alert Message - OK
    public static void showMessage(final Context c, String title, String message, final int textSize) {
        // Same as the callback-free message dialog, with the message and OK text resized in onShow
        // from the dimension resource textSize.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setNeutralButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = alert.findViewById(android.R.id.message);
                // The message and button views are looked up in onShow because they exist only
                // once the dialog is shown.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));

                Button btnNeutral = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
                btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));
            }
        });

        alert.show();
    }

    // Showing Alert Message - Caso positivo ok, senão cancelar
    public static void showMessageYesOrNo(Context c, String title, String message, final IDialogHelper.IDialogEvent iDialogEvent) {
        // Only "Sim" runs iDialogEvent. "Não" dismisses the dialog without calling anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setPositiveButton(
                "Sim",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        iDialogEvent.execute();
                    }
                });

        builder.setNegativeButton("N\u00e3o",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Showing Alert Message - Caso positivo ok, senão cancelar
    public static void showMessageYesOrNo(final Context c, String title, String message, final int textSize, final IDialogHelper.IDialogEvent iDialogEvent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle(title);

        builder.setPositiveButton(
                "Sim",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        iDialogEvent.execute();
                    }
                });

        builder.setNegativeButton("N\u00e3o",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog alert = builder.create();
        // Sizing waits for onShow, as in the other textSize overloads, and covers the message and
        // both buttons.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TextView textView = alert.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));

                Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));
                Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) c.getResources().getDimension(textSize));
            }
        });

        alert.show();
    }

    // Formatting a date in the local time zone
    public static String formatDateLocal(Date date) {
        // Uses the default locale's default date-time style in the device's default time zone.
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();

        return dateFormat.format(date);
    }

    // Formatting a date in UTC
    public static String formatDateUTC(Date date) {
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
        // The zone is set on a fresh formatter instance, so switching to UTC affects only this
        // call.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return dateFormat.format(date);
    }

    /**
     * The text is read as UTC, so a pattern with no zone field treats "10:00" as 10:00 UTC. This
     * differs from parseDate(String), which uses the default zone. A null result means the text
     * did not parse.
     */
    public static Date parseDate(String date,String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        Date parsedDate = null;

        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            parsedDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    public static ProgressDialog showProgressDialog(Context c, String title, String message) {
        // Returns the shown dialog so the caller can later close it with cancelProgressDialog.
        return ProgressDialog.show(c, title, message);
    }

    // Showing a progress dialog with a button
    public static ProgressDialog showProgressDialog(final Context c, final String title, final String message, final String textButton, final int textSize, final IDialogHelper.IDialogEvent buttonEvent) {
        final ProgressDialog progressDialog = new ProgressDialog(c);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        // This empty listener only makes the dialog create the neutral button. Its click handling
        // is replaced after show.
        progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL, textButton , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button btnNeutral = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                // Here textSize is a plain sp value, not a dimension resource id as in the
                // showMessage overloads.
                btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        });

        progressDialog.show();

        // getButton returns the button only after show, so the replacement listener is attached
        // here. Replacing the view's own click listener sends clicks to buttonEvent instead of the
        // dialog's handler, so the dialog stays open until cancelProgressDialog is called.
        Button button = progressDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEvent.execute();
            }
        });

        return progressDialog;
    }

    public static void cancelProgressDialog(ProgressDialog progressDialog) {
        // Closes a dialog returned by either showProgressDialog overload.
        progressDialog.dismiss();
    }

    // Playing a sound resource
    public static void playSound(Context c, int resAudio) {
        try
        {
            // MediaPlayer.create returns null when the resource cannot be prepared. The resulting
            // failure on start is caught below and logged.
            MediaPlayer mp = MediaPlayer.create(c, resAudio);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion frees the player's native resources, since no
                    // reference to it is kept after this method returns.
                    mp.release();
                }
            });
        }
        catch(Exception e)
        {
            Log.e("[Utils]", "Erro no Media Player" + e.getMessage());
        }
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks. IOException, including a missing file,
     * propagates to the caller.
     */
    public static byte[] readFile(String fileName)  throws IOException{
        File file = new File(fileName);

        byte[] buffer = new byte[4096];
        ByteArrayOutputStream ous = new ByteArrayOutputStream();
        int read;

        try (InputStream  ios = new FileInputStream(file)) {
            while ( (read = ios.read(buffer)) != -1) {
                ous.write(buffer, 0, read);
            }
        }
        ous.close();

        return ous.toByteArray();
    }

    public static String formatDate(Date date) {
        // Uses the same fixed day/month/year 24-hour pattern in the default time zone as
        // parseDate(String), so formatting and then parsing round-trips to the second and drops
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    public static Date parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date parsedDate = null;

        try {
            // Returns null when the text does not match "dd/MM/yyyy HH:mm:ss".
            parsedDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return parsedDate;
    }

    public static boolean createFileFromBytes(String payload,String filepath) {
        try (FileOutputStream fos = new FileOutputStream(filepath)) {
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so a string holding one
            // byte value per char is written back as those raw bytes. Chars above 255 become '?'.
            // An existing file is overwritten, and any failure returns false.
            fos.write(payload.getBytes("ISO-8859-1"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
