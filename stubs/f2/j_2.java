// Stand-in for a type of an outside table library, known here only by this name.
package f2;

public interface j_2 {
}
