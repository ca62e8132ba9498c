package app.wrap;

import f2.b_2;
import f2.e_2;
import f2.f_2;
import f2.h_2;
import f2.j_2;
import f2.q_2;
import f2.t_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards every call to the wrapped table, except {@link #d()}, which returns the given label.
 */
public class TableWrapper implements t_2 {

	private t_2 delegate;
	private String label;
	
	/**
	 * No null check: a null delegate fails only on the first forwarded call, and a null label is
	 * returned as-is.
	 */
	public TableWrapper(t_2 delegate, String label) {
		this.delegate = delegate;
		this.label = label;
	}
	@Override
	public Object[] D0(Object... args) throws IOException {
		return delegate.D0(args);
	}
	@Override
	public List<? extends j_2> F() {
		return delegate.F();
	}
	@Override
	public b_2 I(String name) {
		return delegate.I(name);
	}
	@Override
	public j_2 T() {
		return delegate.T();
	}
	@Override
	public String d() {
		// The only method that skips the delegate, whose own d() value is never read.
		return this.label;
	}
	@Override
	public e_2 e0() {
		return delegate.e0();
	}
	@Override
	public q_2 f0(q_2 row) throws IOException {
		return delegate.f0(row);
	}
	@Override
	public int getColumnCount() {
		return delegate.getColumnCount();
	}
	@Override
	public List<? extends b_2> h() {
		return delegate.h();
	}
	@Override
	public f_2 i() {
		return delegate.i();
	}
	@Override
	public Iterator<q_2> iterator() {
		return delegate.iterator();
	}
	@Override
	public h_2 l0() {
		return delegate.l0();
	}
	@Override
	public void m(Boolean enabled) {
		// This reaches the shared delegate, so other holders of that table see it too.
		delegate.m(enabled);
	}
	@Override
	public j_2 m0(String name) {
		return delegate.m0(name);
	}
	@Override
	public int o() {
		return delegate.o();
	}
	@Override
	public q_2 y0(q_2 row) throws IOException {
		return delegate.y0(row);
	}
}
