/*
 * Shares four untyped fields among several unrelated roles, and the constructor picks the role.
 * The roles are: a Room data access object for the files table, a bridge from platform ActionMode
 * callbacks to a support action mode, a Hilt fragment component builder, a cancel hook for a
 * fragment view animation, and forms holding emoji metadata or map-entry wire types. Each method
 * casts the fields back to the types its own constructor stored, so a method called on an instance
 * built by another constructor fails on the cast or on null. Every query method maps cursor rows
 * into File records, reading fileType through stringToFileType.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.WireFormat;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import soly.lyricsgenerator.domain.database.AppDatabase;
import soly.lyricsgenerator.domain.database.dao.FileDao;
import soly.lyricsgenerator.domain.database.model.File;
import soly.lyricsgenerator.domain.database.model.FileType;

public final class FileDaoImpl implements FragmentComponentBuilder, ActionModeCallback, FileDao, CancelListener {
    /**
     * Holds, depending on the constructor, the database, key type, metadata list, action callback,
     * singleton component or view; the no-argument form leaves it null.
     */
    public Object primary;
    /**
     * Set by every constructor. It holds the insertion adapter, an empty string, the char array, a
     * list, the retained component or the container.
     */
    public final Object secondary;
    public Object tertiary;
    /**
     * Unlike secondary, this field can be replaced after construction, which fragment() does for
     * the Hilt builder form.
     */
    public Object quaternary;

    /**
     * Statement kind 0 serves deleteFileById and kind 1 serves deleteAllFiles, since those methods
     * read tertiary and quaternary.
     */
    public FileDaoImpl(AppDatabase database) {
        this.primary = database;
        this.secondary = new FileInsertionAdapter(this, database);
        this.tertiary = new RoomDeleteStatement(database, 0);
        this.quaternary = new RoomDeleteStatement(database, 1);
    }

    /**
     * Map-entry form: key and value wire types plus a default value, with secondary fixed to an
     * empty string.
     */
    public FileDaoImpl(WireFormat.FieldType keyType, WireFormat.FieldType valueType, ProtoMessageLite defaultValue) {
        this.primary = keyType;
        this.secondary = "";
        this.tertiary = valueType;
        this.quaternary = defaultValue;
    }

    /**
     * Emoji form. It copies one codepoint per metadata entry into secondary and adds every entry
     * under the MetadataNode held in tertiary.
     */
    public FileDaoImpl(Typeface typeface, EmojiMetadataList metadataList) {
        this.quaternary = typeface;
        this.primary = metadataList;
        this.tertiary = new MetadataNode(1024);
        // Length of the metadata vector stored at field slot 6
        int listOffset = metadataList.fieldOffset(6);
        int entryCount;
        if (listOffset != 0) {
            int vectorPosition = listOffset + metadataList.position;
            // The slot stores a relative offset. For example, listOffset 8 at position 100 gives
            // vectorPosition 108; if the int there is 20, the vector starts at 128, and the first
            // int of the vector is the entry count.
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            entryCount = 0;
        }
        // Two chars per entry let any codepoint fit, because a supplementary codepoint needs a
        // surrogate pair. A codepoint of one char fills the first slot and leaves the second at
        // zero.
        this.secondary = new char[entryCount * 2];
        // The count is read again the same way from the same buffer, so the loop runs over exactly
        // the slots allocated above.
        int loopOffset = metadataList.fieldOffset(6);
        int loopCount;
        if (loopOffset != 0) {
            int vectorPosition = loopOffset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorPosition) + vectorPosition;
            loopCount = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            loopCount = 0;
        }
        for (int index = 0; index < loopCount; index++) {
            EmojiMetadata metadata = new EmojiMetadata(this, index);
            MetadataItem item = metadata.metadataItem();
            int idOffset = item.fieldOffset(4);
            // Field 4 of the item holds the codepoint; an absent field yields 0.
            int codepoint = idOffset != 0 ? ((ByteBuffer) item.buffer).getInt(idOffset + item.position) : 0;
            int charIndex = index * 2;
            // Character.toChars throws IllegalArgumentException for a value outside the valid
            // codepoint range, which aborts construction.
            Character.toChars(codepoint, (char[]) this.secondary, charIndex);
            // An entry with no codepoints is rejected, and that throws out of the whole
            // constructor.
            if (metadata.codepointsLength() <= 0) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            // Each entry is put under its full codepoint sequence, from index 0 to the last index
            // inclusive.
            int lastIndex = metadata.codepointsLength() - 1;
            ((MetadataNode) this.tertiary).put(metadata, 0, lastIndex);
        }
    }

    public FileDaoImpl() {
        this.primary = null;
        this.secondary = new ArrayList<>();
        this.tertiary = null;
        this.quaternary = "";
    }

    /**
     * Action mode form. secondary caches one wrapper per support mode, and quaternary maps each
     * support menu to its wrapper, so repeated callbacks reuse the same objects.
     */
    public FileDaoImpl(Context context, ActionMode.Callback callback) {
        this.tertiary = context;
        this.primary = callback;
        this.secondary = new ArrayList<>();
        this.quaternary = new SmallArrayMap(0);
    }

    /**
     * Hilt builder form. quaternary stays null until fragment() supplies the fragment, and build
     * requires it.
     */
    public FileDaoImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent) {
        this.primary = singletonComponent;
        this.secondary = retainedComponent;
        this.tertiary = activityComponent;
    }

    /**
     * Animation cancel form, whose fields are read only by onCancel.
     */
    public FileDaoImpl(View view, ViewGroup container, androidx.fragment.app.e animationInfo,
            androidx.fragment.app.w operation) {
        this.primary = view;
        this.secondary = container;
        this.tertiary = animationInfo;
        this.quaternary = operation;
    }

    /**
     * Matching is case-sensitive. "LRC" gives LRC, "TXT" gives TXT and null gives null. Anything
     * else, such as "lrc", throws IllegalArgumentException, so one unexpected stored value makes
     * the whole query that reads it throw.
     */
    public static FileType stringToFileType(String value) {
        if (value == null) {
            return null;
        }
        if (!value.equals("LRC")) {
            if (!value.equals("TXT")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
            return FileType.TXT;
        }
        return FileType.LRC;
    }

    @Override
    public boolean onActionItemClicked(SupportActionMode mode, MenuItem item) {
        // The item gets a fresh wrapper on every click, unlike the mode and the menu, which are
        // cached.
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        MenuItemWrapper itemWrapper = new MenuItemWrapper((Context) tertiary, (CompatMenuItem) item);
        return ((ActionMode.Callback) primary).onActionItemClicked(wrapper, itemWrapper);
    }

    @Override
    public FragmentComponent build() {
        // Fails if fragment() was never called, so fragment() must come first. The new component
        // takes the three components from the constructor.
        BuilderPreconditions.checkBuilderRequirement((Fragment) quaternary, Fragment.class);
        ActivityComponentImpl activityComponent = (ActivityComponentImpl) tertiary;
        SingletonComponentImpl singletonComponent = (SingletonComponentImpl) primary;
        ActivityRetainedComponentImpl retainedComponent = (ActivityRetainedComponentImpl) secondary;
        return new FragmentComponentImpl(singletonComponent, retainedComponent, activityComponent);
    }

    @Override
    public void onDestroyActionMode(SupportActionMode mode) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        ((ActionMode.Callback) primary).onDestroyActionMode(wrapper);
    }

    @Override
    public boolean onCreateActionMode(SupportActionMode mode, CompatMenu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        SmallArrayMap menus = (SmallArrayMap) quaternary;
        // Menus are keyed by the support menu instance, so the wrapper built here is found again
        // by onPrepareActionMode.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) tertiary, menu);
            menus.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) primary).onCreateActionMode(wrapper, wrappedMenu);
    }

    @Override
    public void deleteAllFiles() {
        AppDatabase database = (AppDatabase) primary;
        // The order is b, then c, then the update, then o. o runs only when the update returns
        // normally, while f and d(statement) run in finally even when it throws.
        database.b();
        androidx.room.a deleteAll = (RoomDeleteStatement) quaternary;
        SqlStatement statement = deleteAll.a();
        database.c();
        try {
            statement.executeUpdateDelete();
            database.o();
        } finally {
            database.f();
            deleteAll.d(statement);
        }
    }

    @Override
    public void deleteFileById(long id) {
        AppDatabase database = (AppDatabase) primary;
        database.b();
        androidx.room.a deleteById = (RoomDeleteStatement) tertiary;
        SqlStatement statement = deleteById.a();
        // The id binds to the single placeholder at index 1.
        statement.bindLong(1, id);
        database.c();
        try {
            statement.executeUpdateDelete();
            database.o();
        } finally {
            database.f();
            deleteById.d(statement);
        }
    }

    /**
     * Finds the wrapper whose wrappedMode is this exact instance, compared by identity. If none is
     * found, it creates one and stores it in secondary, so each mode keeps one wrapper for the
     * life of this object. The list only grows, because nothing here removes entries.
     */
    public ActionModeWrapper getActionModeWrapper(SupportActionMode mode) {
        ArrayList wrappers = (ArrayList) secondary;
        int size = wrappers.size();
        for (int index = 0; index < size; index++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(index);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) tertiary, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Null is rejected here, so build can only fail for a missing fragment when this method
        // was never called. The method returns this for chaining.
        Objects.requireNonNull(fragment);
        this.quaternary = fragment;
        return this;
    }

    @Override
    public List getAllFiles() {
        // The 0 tells acquire that the query has no arguments to bind.
        SqlQuery query = SqlQuery.acquire(0, "SELECT * FROM files");
        AppDatabase database = (AppDatabase) primary;
        database.b();
        Cursor cursor = database.n(query, null);
        ArrayList list;
        try {
            // A missing column throws here, before any row is read.
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int songIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "songId");
            int filePathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "filePath");
            int fileTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileType");
            int fileNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileName");
            // Presized to the row count; an empty table yields an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long songId = cursor.getLong(songIdIndex);
                // Nullable text columns are checked first so that they map to null.
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                FileType type = stringToFileType(cursor.getString(fileTypeIndex));
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                list.add(new File(id, songId, filePath, type, fileName));
            }
        } finally {
            // Cursor and query are released even when a row fails to convert.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public File getFileByFileId(long fileId) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM files WHERE id = ?");
        query.bindLong(1, fileId);
        AppDatabase database = (AppDatabase) primary;
        database.b();
        File file = null;
        Cursor cursor = database.n(query, null);
        try {
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int songIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "songId");
            int filePathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "filePath");
            int fileTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileType");
            int fileNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileName");
            // Only the first row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long songId = cursor.getLong(songIdIndex);
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                FileType type = stringToFileType(cursor.getString(fileTypeIndex));
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                file = new File(id, songId, filePath, type, fileName);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return file;
    }

    @Override
    public File getFileBySongId(long songIdArg) {
        // Runs the same query as getFilesForSong but keeps only the first matching row. The query
        // has no ORDER BY, so when several files share a song, the database decides which row
        // comes first.
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM files WHERE songId = ?");
        query.bindLong(1, songIdArg);
        AppDatabase database = (AppDatabase) primary;
        database.b();
        File file = null;
        Cursor cursor = database.n(query, null);
        try {
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int songIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "songId");
            int filePathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "filePath");
            int fileTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileType");
            int fileNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileName");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                long songId = cursor.getLong(songIdIndex);
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                FileType type = stringToFileType(cursor.getString(fileTypeIndex));
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                file = new File(id, songId, filePath, type, fileName);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return file;
    }

    @Override
    public List getFilesForSong(long songIdArg) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM files WHERE songId = ?");
        query.bindLong(1, songIdArg);
        AppDatabase database = (AppDatabase) primary;
        database.b();
        Cursor cursor = database.n(query, null);
        ArrayList list;
        try {
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int songIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "songId");
            int filePathIndex = CursorUtils.getColumnIndexOrThrow(cursor, "filePath");
            int fileTypeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileType");
            int fileNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "fileName");
            // Returns every file for the song, or an empty list when none match.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long songId = cursor.getLong(songIdIndex);
                String filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                FileType type = stringToFileType(cursor.getString(fileTypeIndex));
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                list.add(new File(id, songId, filePath, type, fileName));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public boolean onPrepareActionMode(SupportActionMode mode, Menu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        SmallArrayMap menus = (SmallArrayMap) quaternary;
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            // Uses the same cache as onCreateActionMode. The platform Menu is cast to CompatMenu,
            // so it must be the support menu passed in earlier.
            wrappedMenu = new MenuWrapper((Context) tertiary, (CompatMenu) menu);
            menus.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) primary).onPrepareActionMode(wrapper, wrappedMenu);
    }

    @Override
    public void insert(File file) {
        AppDatabase database = (AppDatabase) primary;
        database.b();
        // c is called before the statement is acquired, so binding and insertion both happen
        // between c and f.
        database.c();
        try {
            FileInsertionAdapter adapter = (FileInsertionAdapter) secondary;
            SqlStatement statement = adapter.a();
            try {
                adapter.bind(statement, file);
                statement.executeInsert();
            } finally {
                // d receives the statement even if binding or the insert throws.
                adapter.d(statement);
            }
            // o is reached only when the insert returned normally; f still runs on failure.
            database.o();
        } finally {
            database.f();
        }
    }

    @Override
    public void onCancel() {
        // Stops the view's animation and ends its pending transition in the container before
        // calling a on tertiary.
        View view = (View) primary;
        view.clearAnimation();
        ((ViewGroup) secondary).endViewTransition(view);
        ((androidx.fragment.app.e) tertiary).a();
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString((androidx.fragment.app.w) quaternary);
        }
    }
}
