/*
 * Exposes the rows of a database Cursor to list and drop-down views, with subclasses creating row
 * views in newView and filling them in bindView. replaceCursor installs a cursor and sets the
 * dataValid flag and the _id column index, which the read methods check first. Reads move the one
 * shared cursor to the requested row before returning or binding it. A filter is created lazily on
 * first request and holds a reference back to this adapter.
 */
package app.ui.cursor;

import app.util.Logger;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

public abstract class CursorBaseAdapter extends BaseAdapter implements Filterable {
    public boolean dataValid;
    public Cursor cursor;
    public int idColumn;
    public CursorFilter filter;

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Cursor cursor);

    public void replaceCursor(Cursor cursor) {
        Cursor oldCursor = this.cursor;
        // Passing the current cursor again changes nothing, and because oldCursor is cleared it is
        // not closed.
        if (cursor == oldCursor) {
            oldCursor = null;
        } else {
            this.cursor = cursor;
            if (cursor != null) {
                // The cursor must have an _id column; getColumnIndexOrThrow throws otherwise.
                this.idColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.idColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }

        // Observers are notified of the swap before the old cursor is closed.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public final int getCount() {
        if (this.dataValid) {
            Cursor cursor = this.cursor;
            if (cursor != null) return cursor.getCount();
        }
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Without valid data this returns null, where getView throws instead.
        if (!this.dataValid) {
            return null;
        }
        this.cursor.moveToPosition(position);
        if (convertView != null) {
            bindView(convertView, this.cursor);
            return convertView;
        } else {
            View view = newView(parent.getContext(), this.cursor, parent);
            bindView(view, this.cursor);
            return view;
        }
    }

    @Override
    public final Filter getFilter() {
        if (this.filter == null) {
            CursorFilter filter = new CursorFilter();
            filter.adapter = this;
            this.filter = filter;
        }
        return this.filter;
    }

    @Override
    public final Object getItem(int position) {
        if (this.dataValid) {
            Cursor cursor = this.cursor;
            if (cursor != null) {
                cursor.moveToPosition(position);
                // Returns the shared cursor itself, positioned at the row, so its values must be
                // read before anything moves it again.
                return this.cursor;
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        Cursor cursor;
        // Yields 0 when the data is invalid or the cursor cannot move to the position.
        if (this.dataValid && (cursor = this.cursor) != null && cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.idColumn);
        }
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.dataValid) {
            if (this.cursor.moveToPosition(position)) {
                if (convertView != null) {
                    bindView(convertView, this.cursor);
                    return convertView;
                } else {
                    View view = newView(parent.getContext(), this.cursor, parent);
                    bindView(view, this.cursor);
                    return view;
                }
            } else {
                // An unreachable position throws, with a message built from that position.
                throw new IllegalStateException(Logger.format(position, "couldn't move cursor to position "));
            }
        } else {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
    }
}
