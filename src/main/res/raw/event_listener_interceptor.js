(function(){var a=EventTarget.prototype.addEventListener;EventTarget.prototype.addEventListener=function(t,l,o){return a.call(this,t,l,o);};})();
