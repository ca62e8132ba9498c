/*
 * Lets a Jackcess table be passed around under a different name. The wrapper holds a table and a
 * label, and every operation except name lookup runs on the held table unchanged. Rows, cursors,
 * indexes and metadata all come straight from the held table, so writes made through the wrapper
 * land in it and are seen by anyone else holding that table. The constructor sets both fields
 * once, and nothing reassigns them.
 */
package app.wrap;

import io.github.spannm.jackcess.Column;
import io.github.spannm.jackcess.Cursor;
import io.github.spannm.jackcess.CursorBuilder;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.Index;
import io.github.spannm.jackcess.PropertyMap;
import io.github.spannm.jackcess.Row;
import io.github.spannm.jackcess.Table;
import io.github.spannm.jackcess.util.ErrorHandler;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped table, except {@link #getName()}, which returns the given
 * label.
 */
public class TableWrapper implements Table {

	/**
	 * Target of every forwarded call. It is not checked for null, so a null here only surfaces as
	 * a NullPointerException on the first forwarded call, not at construction.
	 */
	private Table delegate;
	/**
	 * Returned as-is by getName(), so a null label makes the wrapper report a null name.
	 */
	private String label;
	
	/**
	 * Keeps the table reference itself rather than a copy, so the wrapper and the wrapped table
	 * act on one underlying object.
	 */
	public TableWrapper(Table delegate, String label) {
		this.delegate = delegate;
		this.label = label;
	}
	@Override
	public Object[] addRow(Object... args) throws IOException {
		return delegate.addRow(args);
	}
	@Override
	public List<? extends Index> getIndexes() {
		return delegate.getIndexes();
	}
	@Override
	public Column getColumn(String name) {
		return delegate.getColumn(name);
	}
	@Override
	public Index getPrimaryKeyIndex() {
		return delegate.getPrimaryKeyIndex();
	}
	@Override
	public String getName() {
		// The only method that skips the delegate, whose own getName() value is never read.
		return this.label;
	}
	@Override
	public Cursor getDefaultCursor() {
		return delegate.getDefaultCursor();
	}
	@Override
	public Row deleteRow(Row row) throws IOException {
		return delegate.deleteRow(row);
	}
	@Override
	public int getColumnCount() {
		return delegate.getColumnCount();
	}
	@Override
	public List<? extends Column> getColumns() {
		return delegate.getColumns();
	}
	@Override
	public CursorBuilder newCursor() {
		return delegate.newCursor();
	}
	@Override
	public Iterator<Row> iterator() {
		return delegate.iterator();
	}
	@Override
	public Database getDatabase() {
		return delegate.getDatabase();
	}
	@Override
	public void setAllowAutoNumberInsert(Boolean enabled) {
		delegate.setAllowAutoNumberInsert(enabled);
	}
	@Override
	public Index getIndex(String name) {
		return delegate.getIndex(name);
	}
	@Override
	public int getRowCount() {
		return delegate.getRowCount();
	}
	@Override
	public Row updateRow(Row row) throws IOException {
		return delegate.updateRow(row);
	}
	@Override
	public boolean isHidden() {
		return delegate.isHidden();
	}
	@Override
	public boolean isSystem() {
		return delegate.isSystem();
	}
	@Override
	public ErrorHandler getErrorHandler() {
		return delegate.getErrorHandler();
	}
	@Override
	public void setErrorHandler(ErrorHandler handler) {
		delegate.setErrorHandler(handler);
	}
	@Override
	public boolean isAllowAutoNumberInsert() {
		return delegate.isAllowAutoNumberInsert();
	}
	@Override
	public PropertyMap getProperties() throws IOException {
		return delegate.getProperties();
	}
	@Override
	public LocalDateTime getCreatedDate() throws IOException {
		return delegate.getCreatedDate();
	}
	@Override
	public LocalDateTime getUpdatedDate() throws IOException {
		return delegate.getUpdatedDate();
	}
	/**
	 * The argument is passed through unchanged. When it is another TableWrapper, the held table
	 * receives that wrapper object rather than the table inside it.
	 */
	@Override
	public Index getForeignKeyIndex(Table otherTable) {
		return delegate.getForeignKeyIndex(otherTable);
	}
	@Override
	public Object[] asRow(Map<String, ?> rowMap) {
		return delegate.asRow(rowMap);
	}
	@Override
	public Object[] asUpdateRow(Map<String, ?> rowMap) {
		return delegate.asUpdateRow(rowMap);
	}
	@Override
	public <M extends Map<String, Object>> M addRowFromMap(M row) throws IOException {
		return delegate.addRowFromMap(row);
	}
	@Override
	public List<? extends Object[]> addRows(List<? extends Object[]> rows) throws IOException {
		return delegate.addRows(rows);
	}
	@Override
	public <M extends Map<String, Object>> List<M> addRowsFromMaps(List<M> rows) throws IOException {
		return delegate.addRowsFromMaps(rows);
	}
	/**
	 * Both reset and getNextRow act on whatever read position the wrapped table keeps. A reset
	 * through the wrapper therefore also rewinds reads made on that table directly, and the other
	 * way round.
	 */
	@Override
	public void reset() {
		delegate.reset();
	}
	@Override
	public Row getNextRow() throws IOException {
		return delegate.getNextRow();
	}
}
