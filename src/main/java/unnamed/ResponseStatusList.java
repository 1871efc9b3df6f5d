/*
 * The constructor appends nineteen ResponseStatus pairs one by one, so each status's index is
 * fixed by its line: okStatus is 0 and notYetImplementedStatus is 18. As an ArrayList, it supports
 * every list operation, including iteration in that order.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

/**
 * Fixed list of the ResponseStatus pairs, in the order they are added below. Each pair holds an
 * Integer and a String.
 */
final class ResponseStatusList extends ArrayList<Pair<Integer, String>> {
   ResponseStatusList() {
      // Order matters: inserting a line here shifts every later index by one, so a new status
      // belongs at the end.
      this.add(ResponseStatus.okStatus);
      this.add(ResponseStatus.okEmptyResponseStatus);
      this.add(ResponseStatus.eosErrorStatus);
      this.add(ResponseStatus.invalidEnumStatus);
      this.add(ResponseStatus.invalidCommandStatus);
      this.add(ResponseStatus.invalidEnumCodeStatus);
      this.add(ResponseStatus.invalidRangeStatus);
      this.add(ResponseStatus.missingParamStatus);
      this.add(ResponseStatus.invalidArrayCountStatus);
      this.add(ResponseStatus.transmitErrorStatus);
      this.add(ResponseStatus.requestFailedStatus);
      this.add(ResponseStatus.jsonErrorStatus);
      this.add(ResponseStatus.moduleNotFoundStatus);
      this.add(ResponseStatus.requestRejectedStatus);
      this.add(ResponseStatus.methodNotFoundStatus);
      this.add(ResponseStatus.unknownUserErrorStatus);
      this.add(ResponseStatus.logonErrorStatus);
      this.add(ResponseStatus.dbAccessErrorStatus);
      this.add(ResponseStatus.notYetImplementedStatus);
   }
}
