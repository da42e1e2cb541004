(function (w) {
    if (w.purple && w.purple._callListeners) return;
    var p = w.purple = w.purple || {}, callbacks = {}, listeners = {}, next = 0;
    p.call = function (bridge, method) {
        var args = Array.prototype.slice.call(arguments, 2).map(function (a) {
            return typeof a === "string" ? a : JSON.stringify(a);
        });
        return new Promise(function (resolve, reject) {
            var id = "cb" + (++next);
            callbacks[id] = { resolve: resolve, reject: reject };
            var b = w["_" + bridge];
            b[method].apply(b, [id].concat(args));
        });
    };
    p._callCallbackWithResult = function (id, result) {
        if (callbacks[id]) callbacks[id].resolve(result);
    };
    p._callCallbackWithError = function (id, error) {
        if (callbacks[id]) callbacks[id].reject(error);
    };
    p._deleteCallback = function (id) {
        delete callbacks[id];
    };
    p._callListeners = function (key, value) {
        (listeners[key] || []).forEach(function (l) { l(value); });
    };
    p.addListener = function (key, listener) {
        (listeners[key] = listeners[key] || []).push(listener);
    };
    p.removeListener = function (key, listener) {
        listeners[key] = (listeners[key] || []).filter(function (l) { return l !== listener; });
    };
})(window);
