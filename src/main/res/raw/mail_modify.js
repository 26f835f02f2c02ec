/* Page script for a saved mail (GmailContentView): loaded as one javascript: URL, so every
   statement ends with a semicolon and there are no line comments.
   replace_cid() points inline images (src="cid:ID") at the saved attachment attach/ID.
   inject_header(subject, from, to, date) puts the mail header above the body. */
function replace_cid() {
    var imgs = document.getElementsByTagName('img');
    for (var i = 0; i < imgs.length; i++) {
        var src = imgs[i].getAttribute('src');
        if (src && src.toLowerCase().indexOf('cid:') == 0) {
            var id = src.substring(4).replace(/[<>]/g, '');
            imgs[i].setAttribute('src', 'attach/' + encodeURIComponent(id));
        }
    }
}
function inject_header(subject, from, to, date) {
    var body = document.body;
    if (!body) {
        return;
    }
    var old = document.getElementById('starprint_mail_header');
    if (old) {
        old.parentNode.removeChild(old);
    }
    var header = document.createElement('div');
    header.id = 'starprint_mail_header';
    header.style.borderBottom = '1px solid #999';
    header.style.marginBottom = '8px';
    header.style.paddingBottom = '4px';
    var title = document.createElement('h3');
    title.appendChild(document.createTextNode(subject || ''));
    header.appendChild(title);
    var lines = [from, to, date];
    for (var i = 0; i < lines.length; i++) {
        if (lines[i]) {
            var line = document.createElement('div');
            line.appendChild(document.createTextNode(lines[i]));
            header.appendChild(line);
        }
    }
    body.insertBefore(header, body.firstChild);
}
