// Stand-in for a Gson object the adapter creates and never uses.
package com.google.gson;

public class i_2 {
}
