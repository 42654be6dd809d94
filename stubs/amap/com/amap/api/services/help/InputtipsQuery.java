// Stand-in for the AMap search SDK's com.amap.api.services.help.InputtipsQuery (the query of input
// suggestions). The app only declares a field of this type, so nothing more is here.
package com.amap.api.services.help;

public class InputtipsQuery {
}
