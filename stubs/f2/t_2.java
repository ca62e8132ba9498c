// Stand-in for the table type of an outside library, known here only by this name: the methods
// that TableWrapper forwards.
package f2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public interface t_2 {

	Object[] D0(Object... args) throws IOException;
	List<? extends j_2> F();
	b_2 I(String name);
	j_2 T();
	String d();
	e_2 e0();
	q_2 f0(q_2 row) throws IOException;
	int getColumnCount();
	List<? extends b_2> h();
	f_2 i();
	Iterator<q_2> iterator();
	h_2 l0();
	void m(Boolean enabled);
	j_2 m0(String name);
	int o();
	q_2 y0(q_2 row) throws IOException;

}
