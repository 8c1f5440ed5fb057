// Stand-in for the graph library's style object: the default style, which GraphView 4.2.2 draws by
// itself.
package com.b.a;

public class f {
}
