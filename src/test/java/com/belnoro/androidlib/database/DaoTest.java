/*
 * Runs the shared-library DAOs on Robolectric's Android: the factory's singleton database DAO, the
 * typed GenericDatabaseDao and the preferences DAO, all with one Note model. Both database DAOs
 * use one helper, whose onCreate makes the note table. setUp clears the factory singletons so that
 * each test starts from a new DAO.
 */
package com.belnoro.androidlib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnoro.androidlib.database.dao.DatabaseDao;
import com.belnoro.androidlib.database.dao.GenericDatabaseDao;
import com.belnoro.androidlib.database.dao.IDao;
import com.belnoro.androidlib.database.dao.PreferencesDao;
import com.belnoro.androidlib.database.factory.DaoFactory;
import com.belnoro.androidlib.database.model.IGenericModel;
import com.belnoro.androidlib.database.model.IModel;
import com.belnoro.whatswap.Devices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Serves both model interfaces. getContentValues writes only text, so the id comes from the
     * AUTOINCREMENT key, and build or setValues read a row back.
     */
    public static class Note implements IModel, IGenericModel {
        long id;
        String text;

        public Note() {
        }

        Note(long id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getTable() {
            return "note";
        }

        public long getId() {
            return id;
        }

        public ContentValues getContentValues() {
            ContentValues values = new ContentValues();
            values.put("text", text);
            return values;
        }

        public IModel build(Cursor c) {
            Note note = new Note();
            note.setValues(c);
            return note;
        }

        public void setValues(Cursor c) {
            int id = c.getColumnIndex("_id");
            // getColumnIndex gives -1 when the cursor has no _id column, and then the id falls
            // back to 0.
            this.id = id < 0 ? 0 : c.getLong(id);
            text = c.getString(c.getColumnIndex("text"));
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "notes.db", null, 1) {
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Without this, getDatabaseDao would return the DAO cached by an earlier test, bound to
        // that test's helper.
        Devices.setStatic(DatabaseDao.class, "databaseDao");
        Devices.setStatic(PreferencesDao.class, "preferencesDao");
    }

    @Test
    public void databaseDao() {
        IDao dao = DaoFactory.getDatabaseDao(helper);
        // Once built, the factory returns the cached DAO whatever helper is passed, null included.
        assertSame(dao, DaoFactory.getDatabaseDao(null));

        long first = dao.save(new Note(0, "a"));
        long second = dao.save(new Note(0, "b"));
        assertEquals("a", ((Note) dao.get(first, new Note())).text);

        assertTrue(dao.update(new Note(first, "c")));
        // No row has id 99, so update reports false and adds nothing, as the count of two below
        // shows.
        assertFalse(dao.update(new Note(99, "x")));
        List<IModel> all = dao.getAll(new Note());
        assertEquals(2, all.size());
        assertEquals("c", ((Note) all.get(0)).text);

        assertTrue(dao.delete("note", second));
        // A second delete of the same id finds no row and returns false; get then gives null.
        assertFalse(dao.delete("note", second));
        assertNull(dao.get(second, new Note()));
    }

    @Test
    public void genericDatabaseDao() {
        GenericDatabaseDao<Note> dao = new GenericDatabaseDao<>(Note.class, helper);
        assertTrue(dao.getAll().isEmpty());

        long first = dao.save(new Note(0, "a"));
        long second = dao.save(new Note(0, "b"));
        assertTrue(dao.update(new Note(second, "c")));
        assertEquals("c", dao.get(second).text);
        // get builds a new Note on each call, so two reads match in content but are not the same
        // object.
        assertNotSame(dao.get(second), dao.get(second));
        List<Note> all = dao.getAll();
        assertEquals("a", all.get(0).text);
        assertEquals("c", all.get(1).text);

        assertTrue(dao.delete(first));
        assertEquals(1, dao.getAll().size());
        assertNull(dao.get(first));
    }

    @Test
    public void preferencesDao() {
        IDao dao = DaoFactory.getPreferencesDao(context);
        assertSame(dao, DaoFactory.getPreferencesDao(null));

        // The preferences DAO keeps a single Note whatever the id, and every call here uses 0. An
        // update with null text clears the stored text.
        dao.save(new Note(0, "a"));
        assertEquals("a", ((Note) dao.get(0, new Note())).text);

        assertTrue(dao.update(new Note(0, null)));
        assertNull(((Note) dao.get(0, new Note())).text);
        dao.save(new Note(0, "a"));
        dao.save(new Note(0, null));
        // Saving null after a leaves null, so save overwrites the text. getAll returns null here,
        // and delete reports false.
        assertNull(((Note) dao.get(0, new Note())).text);
        assertNull(dao.getAll(new Note()));
        assertFalse(dao.delete("note", 0));
    }
}
